/*
 * Fills one row with two cells: rows[index] and rows[index + offset]. For index 2 and offset 5
 * these are rows 2 and 7; with six rows, the second cell gets null.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal fun pairRowContent(
    rows: List<Map<String, Any?>>,
    index: Int,
    offset: Int,
): @Composable RowScope.() -> Unit = {
    TableCell(rows.getOrNull(index))
    TableCell(rows.getOrNull(index + offset))
}
