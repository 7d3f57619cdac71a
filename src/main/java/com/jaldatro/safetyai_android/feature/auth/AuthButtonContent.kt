/*
 * Renders the inner content of an auth button chosen by an integer kind, and swaps to a loading
 * form whenever loading is true.
 */
package com.jaldatro.safetyai_android.feature.auth

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.R
import theme.AppColors

/**
 * Button labels; while loading, the login button shows a spinner and the others a busy label.
 */
@Composable
fun AuthButtonContent(kind: Int, loading: Boolean) {
    // Kind 0 is the only branch that shows a spinner. Kinds 1 to 3 all show the same loading text,
    // and any other value, including negative ones, falls through to the else branch.
    when (kind) {
        0 -> {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = AppColors.onPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                // The idle login label comes from a string resource, while the other kinds use
                // inline literals.
                Text(stringResource(R.string.login_button), style = MaterialTheme.typography.titleMedium)
            }
        }
        // Of the text branches, only kind 1 sets an explicit font weight. The rest use the Text
        // defaults.
        1 -> Text(text = if (loading) "\uc800\uc7a5 \uc911\u2026" else "\uc800\uc7a5", fontWeight = FontWeight.SemiBold)
        2 -> Text(text = if (loading) "\uc800\uc7a5 \uc911\u2026" else "\uc774 \ub0b4\uc6a9 \uc800\uc7a5")
        3 -> Text(text = if (loading) "\uc800\uc7a5 \uc911\u2026" else "\uc774 \ub0b4\uc6a9 \uc800\uc7a5")
        else -> Text(text = if (loading) "\ubcf4\uae30" else "\uc791\uc131")
    }
}
