/*
 * Draws the news screen's top bar as a Material 3 TopAppBar, which needs the experimental opt-in.
 * It shows a semibold title and a back-arrow button that calls onBack. The title and the icon
 * share the NewsTextPrimary colour, and the bar sits on the palette's background colour.
 */
package com.jaldatro.safetyai_android.feature.news

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeTokens

/** The news screen's primary text colour (the palette's text-primary role). */
val NewsTextPrimary: Color get() = ThemeTokens.palette.error

/** Top bar of the news screen: title and a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabTopBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title, fontWeight = FontWeight.SemiBold, color = NewsTextPrimary) },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "뒤로", tint = NewsTextPrimary) }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = ThemeTokens.palette.background),
    )
}
