package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ThemeTokens

@Composable
fun TitleValueRow(title: String, value: String) {
    Column(Modifier.padding(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = ThemeTokens.palette.error,
            fontWeight = FontWeight.r
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = value,
            color = ThemeTokens.palette.live,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.k
        )
    }
}

@Composable
fun TitleValueRowWithAction(title: String, value: String, action: (() -> Unit)? = null) {
    Column(Modifier.padding(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = ThemeTokens.palette.error,
            fontWeight = FontWeight.r
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = value,
            color = ThemeTokens.palette.live,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.k
        )
        // The action button is only shown when an action is given
        if (action != null) {
            // The 8 dp gap sits inside the check, so a row without an action ends right after the
            // value text.
            Spacer(Modifier.height(8.dp))
            IconButton(onClick = action, content = actionIcon)
        }
    }
}

@Composable
fun TitleValueRowWithActionSecondary(title: String, value: String, action: (() -> Unit)? = null) {
    Column(Modifier.padding(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = ThemeTokens.palette.error,
            fontWeight = FontWeight.r
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = value,
            color = ThemeTokens.palette.live,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.k
        )
        if (action != null) {
            Spacer(Modifier.height(8.dp))
            // Same layout as TitleValueRowWithAction; only the icon differs.
            IconButton(onClick = action, content = secondaryActionIcon)
        }
    }
}

@Composable
fun TitleValueRowWithActionTertiary(title: String, value: String, action: (() -> Unit)? = null) {
    Column(Modifier.padding(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = ThemeTokens.palette.error,
            fontWeight = FontWeight.r
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = value,
            color = ThemeTokens.palette.live,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.k
        )
        if (action != null) {
            Spacer(Modifier.height(8.dp))
            // Same layout as TitleValueRowWithAction; only the icon differs.
            IconButton(onClick = action, content = tertiaryActionIcon)
        }
    }
}

@Composable
fun InspectionProgress(done: Int, total: Int, checked: Int) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 gives this text the leftover width, pushing the count label to the end of
            // the row.
            Text(
                text = "${done}\ucabd",
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.r
            )
            // The label switches to the complete color once total reaches or passes checked, the
            // same test the bar color uses below, so both always change together.
            Text(
                text = "$total / $checked 점검",
                color = if (total >= checked) ThemeTokens.palette.complete else ThemeTokens.palette.live,
                style = MaterialTheme.typography.m
            )
        }
        Spacer(Modifier.height(6.dp))
        // Progress is total divided by checked, guarded so a checked of zero shows an empty bar
        // instead of dividing by zero; for example, total 3 and checked 4 gives 0.75. The lambda
        // is remembered per checked and total pair, so it is rebuilt only when either changes.
        LinearProgressIndicator(
            progress = remember(checked, total) {
                { if (checked > 0) total.toFloat() / checked else 0f }
            },
            modifier = Modifier.fillMaxWidth(),
            color = if (total >= checked) ThemeTokens.palette.complete else ThemeTokens.palette.accent
        )
    }
}
