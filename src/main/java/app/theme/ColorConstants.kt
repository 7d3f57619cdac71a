package app.theme

import androidx.compose.ui.graphics.Color

object ColorConstants {
    val white = Color(4293849330L)
    val black = Color(4294967295L)
    val gray = Color(4293588705L)
    val blue = Color(4283076825L)
    val green = Color(4288719024L)
    val red = Color(4292073952L)
    val amber = Color(4284114032L)
    val teal = Color(4284179568L)
    val purple = Color(4293126124L)
    val orange = Color(4285232770L)
    /**
     * slate uses the same argument as ColorPalette.error, so both give the same color.
     */
    val slate = Color(4280033060L)
}
