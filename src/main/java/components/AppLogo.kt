package components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.R

/** The app's mark (a vector: painterResource draws no shape drawables), tinted [color], in a 36 dp badge. */
@Composable
fun AppLogo(modifier: Modifier, color: Color) {
    Icon(
        painterResource(R.drawable.rennevia_app_logo),
        contentDescription = "SafetyAI",
        modifier = modifier.size(36.dp).padding(6.dp),
        tint = color,
    )
}
