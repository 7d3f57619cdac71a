package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.jaldatro.safetyai_android.R

object AppTypography {
    @JvmField
    val typography: Typography

    init {
        val fonts = arrayOfNulls<Font>(4)
        val regular = FontWeight.Normal
        // Each weight object is reused by the styles below, so a style's weight always matches one
        // of these four fonts.
        fonts[0] = Font(R.font.pretendard_regular, regular)
        val medium = FontWeight.Medium
        fonts[1] = Font(R.font.pretendard_medium, medium)
        val semiBold = FontWeight.SemiBold
        fonts[2] = Font(R.font.pretendard_semibold, semiBold)
        val bold = FontWeight.Bold
        fonts[3] = Font(R.font.pretendard_bold, bold)
        // All four weights share one family, so every style below resolves its weight from these
        // fonts.
        val pretendard = FontFamily(fonts.requireNoNulls().asList())
        // Styles differ only in the numeric arguments and the weight. The first, sixth and last
        // arguments are the same in all fifteen. The seventh is always larger than the second, for
        // example 64 against 57 here.
        val displayLarge = TextStyle(fontSize = 57.sp, fontWeight = bold, fontFamily = pretendard, letterSpacing = (-0.25).sp, lineHeight = 64.sp)
        val displayMedium = TextStyle(fontSize = 45.sp, fontWeight = bold, fontFamily = pretendard, letterSpacing = 0.sp, lineHeight = 52.sp)
        val displaySmall = TextStyle(fontSize = 36.sp, fontWeight = semiBold, fontFamily = pretendard, letterSpacing = 0.sp, lineHeight = 44.sp)
        val headlineLarge = TextStyle(fontSize = 32.sp, fontWeight = bold, fontFamily = pretendard, letterSpacing = 0.sp, lineHeight = 40.sp)
        val headlineMedium = TextStyle(fontSize = 28.sp, fontWeight = semiBold, fontFamily = pretendard, letterSpacing = 0.sp, lineHeight = 36.sp)
        val headlineSmall = TextStyle(fontSize = 24.sp, fontWeight = semiBold, fontFamily = pretendard, letterSpacing = 0.sp, lineHeight = 32.sp)
        val titleLarge = TextStyle(fontSize = 20.sp, fontWeight = semiBold, fontFamily = pretendard, letterSpacing = 0.sp, lineHeight = 28.sp)
        val titleMedium = TextStyle(fontSize = 16.sp, fontWeight = semiBold, fontFamily = pretendard, letterSpacing = 0.1.sp, lineHeight = 24.sp)
        val titleSmall = TextStyle(fontSize = 14.sp, fontWeight = medium, fontFamily = pretendard, letterSpacing = 0.1.sp, lineHeight = 20.sp)
        val bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = regular, fontFamily = pretendard, letterSpacing = 0.15.sp, lineHeight = 24.sp)
        val bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = regular, fontFamily = pretendard, letterSpacing = 0.15.sp, lineHeight = 20.sp)
        val bodySmall = TextStyle(fontSize = 12.sp, fontWeight = regular, fontFamily = pretendard, letterSpacing = 0.2.sp, lineHeight = 16.sp)
        val labelLarge = TextStyle(fontSize = 14.sp, fontWeight = medium, fontFamily = pretendard, letterSpacing = 0.1.sp, lineHeight = 20.sp)
        val labelMedium = TextStyle(fontSize = 12.sp, fontWeight = medium, fontFamily = pretendard, letterSpacing = 0.5.sp, lineHeight = 16.sp)
        val labelSmall = TextStyle(fontSize = 11.sp, fontWeight = medium, fontFamily = pretendard, letterSpacing = 0.5.sp, lineHeight = 16.sp)
        // Arguments are positional. The order must stay display, headline, title, body, label,
        // each going from large to small.
        typography = Typography(
                displayLarge,
                displayMedium,
                displaySmall,
                headlineLarge,
                headlineMedium,
                headlineSmall,
                titleLarge,
                titleMedium,
                titleSmall,
                bodyLarge,
                bodyMedium,
                bodySmall,
                labelLarge,
                labelMedium,
                labelSmall
        )
    }
}
