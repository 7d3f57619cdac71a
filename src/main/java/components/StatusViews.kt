/*
 * Shared views for screens that are loading, have nothing to list, failed, or need a title. Each
 * one applies the caller's modifier first and then its own size and padding. The first three fill
 * all the space they get and centre their content. Colours come from AppColors.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppColors

/** Centred spinner filling the space it is given. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any size or padding it sets applies before the fill.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.primary)
    }
}

/** Centred icon, title and subtitle for a list with nothing to show. */
@Composable
fun EmptyState(icon: ImageVector, title: String, subtitle: String? = null, modifier: Modifier = Modifier) {
    // The padding follows fillMaxSize, so the content is centred 24 dp inside the full area.
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so accessibility services read only the text below
        // it.
        Icon(icon, contentDescription = null, modifier = Modifier.size(48.dp), tint = AppColors.textSecondary)
        Spacer(Modifier.height(12.dp))
        Text(title, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        // Only a null subtitle is skipped. An empty string still adds the 4 dp gap and an empty
        // line.
        if (subtitle != null) {
            Spacer(Modifier.height(4.dp))
            Text(subtitle, color = AppColors.textSecondary, textAlign = TextAlign.Center)
        }
    }
}

/** Centred error title, optional detail and a retry button. */
@Composable
fun ErrorState(title: String, message: String? = null, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = AppColors.danger, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        // Both null and blank messages are hidden, so a title with an empty detail stays alone
        // above the button.
        if (!message.isNullOrBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(message, color = AppColors.textSecondary, textAlign = TextAlign.Center)
        }
        // This gap separates the text from the retry button whether or not a message is shown.
        Spacer(Modifier.height(16.dp))
        OutlinedButton(onClick = onRetry) { Text("다시 시도") }
    }
}

/** Screen title row. */
@Composable
fun ScreenHeader(title: String, modifier: Modifier = Modifier) {
    // Unlike the views above, the header fills only the width, so it can sit at the top of a
    // column.
    Text(
        title,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleLarge,
    )
}
