/*
 * Builds two kinds of card body that lay out a title above caller content. They return ColumnScope
 * lambdas for slots that supply that receiver. The caller's content is a plain composable invoked
 * inside an inner Column, so its children stack vertically under the title.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * Styles the title with the app's primary text color at 14sp bold; spacedBy puts 10dp between the
 * title and each child of content.
 */
internal fun titledCardContent(
    title: String,
    content: @Composable () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = title,
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        content()
    }
}

/**
 * Takes the title style from the Material theme, and the divider adds 8dp above and below.
 */
internal fun dividedCardContent(
    title: String,
    content: @Composable () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        content()
    }
}
