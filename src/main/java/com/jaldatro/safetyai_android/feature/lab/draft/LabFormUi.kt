/*
 * Renders a lab form as Compose tables and step flowcharts from map data read out of a LabForm.
 * renderLargeSheet and renderCompactSheet set the base text size through LocalLabFormTextScale and
 * then draw procedure steps or checkpoint rows. The cell helpers renderTextRow, renderBordered and
 * renderCheckItem are meant to sit inside renderCentered rows, whose intrinsic minimum height lets
 * every cell stretch to the tallest cell in that row. LabFormPageFrame lays the large sheet out at
 * a fixed page width inside a clipped backdrop, and placeOffsets separately centres or clamps a
 * scaled content offset against a viewport.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import labform.LabForm

// Width of a lab form page, in dp
val LabFormPageWidth = 900f
val BorderColor = Color(0xFF000000)
val HeaderBackground = Color(0xFFD9D9D9)
val HighlightBackground = Color(0xFFFFFF00)
val HighlightTextColor = Color(0xFF0000CC)
val CheckedCellBackground = Color(0xFFEEEEEE)
val LabelTextColor = Color(0xFF000000)
val MutedTextColor = Color(0xFF888888)

/**
 * Base font size for renderLabel and for the default fontSize of renderTextRow; it is 13.sp unless
 * a caller provides another value, as renderCompactSheet (12.sp) and renderLargeSheet (15.sp) do.
 */
val LocalLabFormTextScale = staticCompositionLocalOf { 13.sp }

@Composable
fun ColumnScope.renderCheckpoints(form: LabForm, steps: List<Map<String, Any?>>) {
    // Checkpoints whose category equals the excluded label are dropped before grouping, so a form
    // holding only those shows the empty-state row instead.
    val items = form.getMapList("form.checkpoints").filter { getStringOrEmpty("category", it) != "기록·관리" }
    if (items.isEmpty()) {
        renderCentered { renderTextRow("적용된 체크포인트 없음", centerText = true) }
        return
    }
    @Suppress("UNCHECKED_CAST")
    val hazardsMap = form.getValue("form.form.step_hazards") as? Map<String, Any?> ?: emptyMap()
    // Consecutive checkpoints of the same step form one group
    val stepGroups = mutableListOf<Pair<String, MutableList<Map<String, Any?>>>>()
    for (item in items) {
        var key = ""
        // step_no is parsed as a double and truncated to a 1-based index into steps, so "3" and
        // "2.5" both resolve to index 2 and index 1 respectively; a missing, non-numeric or
        // out-of-range value leaves the key empty.
        val stepNo = item["step_no"]?.toString()?.trim()?.toDoubleOrNull()
        if (stepNo != null) {
            val stepIdx = stepNo.toInt() - 1
            if (stepIdx >= 0 && stepIdx < steps.size) key = getStringOrEmpty("no", steps[stepIdx]).trim()
        }
        val last = stepGroups.lastOrNull()
        // Only adjacent items merge: if items for step key A, then B, then A arrive, the result is
        // three groups, not two.
        if (last != null && last.first == key) last.second.add(item) else stepGroups.add(Pair(key, mutableListOf(item)))
    }
    var prevParent: String? = null
    for ((key, groupItems) in stepGroups) {
        val parent = key.substringBefore('.')
        // A parent header row is drawn only when the part before the first dot changes, e.g. keys
        // "2.1" then "2.2" share a single "2" header; an empty key has a blank parent and never
        // gets one.
        if (parent.isNotBlank() && parent != prevParent) {
            val parentStep = steps.firstOrNull { a -> getStringOrEmpty("no", a).trim() == parent }
            val parentTitle = parentStep?.let { getStringOrEmpty("title", it) } ?: ""
            renderCentered { renderTextRow("$parent $parentTitle", header = true) }
            prevParent = parent
        }
        // Any group under parent step "2" has its checkpoint titles drawn in the highlight text
        // colour.
        val isSecondStep = parent == "2"
        // The hazard text is looked up by the full step key, such as "2.1", not by the parent.
        val detail = hazardsMap[key]?.toString() ?: ""
        renderCentered {
            renderTextRow(key, width = 34.dp, centerText = true)
            renderTextRow(detail, weight = 2f)
            renderTextRow(
                groupItems.joinToString("\n") { getStringOrEmpty("title", it) },
                weight = 3f,
                color = if (isSecondStep) HighlightTextColor else LabelTextColor
            )
        }
    }
}

@Composable
fun renderCompactSheet(form: LabForm) {
    // Narrows the text scale to 12.sp for every label and cell drawn inside this sheet.
    CompositionLocalProvider(LocalLabFormTextScale provides 12.sp) {
        Column(Modifier.fillMaxWidth()) {
            renderCheckpoints(form, form.getMapList("form.steps"))
        }
    }
}

@Composable
fun ColumnScope.renderProcedureSteps(steps: List<Map<String, Any?>>) {
    if (steps.isEmpty()) {
        renderLabel("작업절차도 없음", MutedTextColor)
        return
    }
    steps.forEachIndexed { index, step ->
        val no = getStringOrEmpty("no", step).trim()
        // Nesting is only one level deep: any number containing a dot, such as "2.1" or "2.1.3",
        // gets depth 1 and a 22dp indent.
        val depth = if (no.contains('.')) 1 else 0
        val indent = (depth * 22).dp
        val highlighted = step["hl"] == true
        val isSecondSubStep = depth == 1 && no.startsWith("2.")
        // The connector is skipped for the first step and is positioned relative to the indent of
        // the step drawn below it.
        if (index > 0) {
            // Connector line between consecutive steps
            Box(
                Modifier.padding(start = indent + 18.dp).width(1.dp).height(8.dp)
                    .background(BorderColor, RectangleShape)
            )
        }
        Box(
            Modifier.padding(start = indent).fillMaxWidth()
                .background(if (highlighted) HighlightBackground else Color.White, RectangleShape)
                .border(0.7.dp, BorderColor, RectangleShape)
                .padding(horizontal = 7.dp, vertical = 3.dp)
        ) {
            Text(
                text = if (no.isBlank()) getStringOrEmpty("title", step) else no + " " + getStringOrEmpty("title", step),
                color = if (!highlighted && !isSecondSubStep) LabelTextColor else HighlightTextColor,
                fontSize = 11.5.sp,
                fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
                lineHeight = 16.sp
            )
        }
        // A non-empty branches list takes precedence over the plain "br" string; each branch map's
        // values are joined with spaces and branches with three spaces.
        val branches = (step["branches"] as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: emptyList()
        if (branches.isNotEmpty()) {
            Box(Modifier.padding(start = indent + 26.dp, top = 3.dp)) {
                Text(
                    branches.joinToString("   ") { branch -> branch.values.joinToString(" ") },
                    color = Color(0xFF333333),
                    fontSize = 10.5.sp
                )
            }
        } else if (getStringOrEmpty("br", step).isNotBlank()) {
            Box(Modifier.padding(start = indent + 26.dp, top = 3.dp)) {
                Text(getStringOrEmpty("br", step), color = Color(0xFF333333), fontSize = 10.5.sp)
            }
        }
    }
}

@Composable
fun LabFormPageFrame(form: LabForm, title: String, modifier: Modifier) {
    BoxWithConstraints(
        modifier.fillMaxSize().background(Color(0xFFE8EBEF), RectangleShape).clipToBounds()
    ) {
        // unbounded wrapContentWidth lets the fixed-width page exceed a narrower viewport, and the
        // parent's clipToBounds hides the overflow instead of squeezing the layout.
        Column(Modifier.wrapContentWidth(Alignment.Start, unbounded = true).width(LabFormPageWidth.dp)) {
            if (title.isNotBlank()) renderLabel(title, bold = true)
            renderLargeSheet(form)
        }
    }
}

// Centers content smaller than the viewport, otherwise keeps the offset within the content bounds
fun placeOffsets(
    viewWidth: Float,
    viewHeight: Float,
    contentWidth: MutableFloatState,
    scale: MutableFloatState,
    contentHeight: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState
) {
    // For example, scale 2 and content width 300 give scaledWidth 600; in a 400-wide view offsetX
    // is clamped into [-200, 0], while in an 800-wide view it becomes (800 - 600) / 2 = 100.
    val scaledWidth = scale.floatValue * contentWidth.floatValue
    val scaledHeight = scale.floatValue * contentHeight.floatValue
    offsetX.floatValue = if (scaledWidth <= viewWidth) (viewWidth - scaledWidth) / 2f
    else offsetX.floatValue.coerceIn(viewWidth - scaledWidth, 0f)
    offsetY.floatValue = if (scaledHeight <= viewHeight) (viewHeight - scaledHeight).coerceAtLeast(0f) / 2f
    else offsetY.floatValue.coerceIn(viewHeight - scaledHeight, 0f)
}

@Composable
fun renderLabel(text: String, color: Color = LabelTextColor, bold: Boolean = false) {
    // Line height follows the current text scale at 1.45 times the font size, e.g. 15.sp gives
    // 21.75.sp.
    val scale = LocalLabFormTextScale.current
    Text(
        text,
        Modifier.fillMaxWidth(),
        color = color,
        fontSize = scale,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        lineHeight = scale * 1.45f
    )
}

@Composable
fun RowScope.renderCheckItem(item: Map<String, Any?>?) {
    // A null item still emits both cells with the same weight and width so the surrounding row
    // keeps its column alignment.
    if (item == null) {
        renderTextRow("", 50f)
        renderTextRow("", width = 34.dp)
        return
    }
    // The weight of 50f makes this cell take almost all free row width next to weight-1 siblings.
    renderTextRow("◾ " + getStringOrEmpty("name", item) + " (" + getStringOrEmpty("type", item) + ")", 50f)
    renderTextRow(
        checkboxSymbol(item["checked"] == true),
        width = 34.dp,
        background = CheckedCellBackground,
        centerText = true
    )
}

@Composable
fun RowScope.renderTextRow(
    text: String,
    weight: Float = 1f,
    width: Dp? = null,
    header: Boolean = false,
    bold: Boolean = false,
    color: Color = LabelTextColor,
    background: Color? = null,
    centerText: Boolean = false,
    centerContent: Boolean = false,
    fontSize: TextUnit = LocalLabFormTextScale.current,
    letterSpacing: TextUnit = 0.sp,
    minHeight: Dp = 0.dp
) {
    // A fixed width overrides weight; fillMaxHeight only matches sibling cells when the parent row
    // has a bounded height, as renderCentered provides.
    val mod = (if (width != null) Modifier.width(width) else Modifier.weight(weight, true))
        .fillMaxHeight()
        .defaultMinSize(minHeight = minHeight)
        .background(background ?: if (header) HeaderBackground else Color.White, RectangleShape)
        .border(0.7.dp, BorderColor, RectangleShape)
        .padding(horizontal = 5.dp, vertical = 4.dp)
    // header overrides several arguments: it forces centred alignment, bold text, the label colour
    // and, unless a background is passed, the header grey.
    Box(mod, contentAlignment = if (!centerContent && !header) Alignment.TopStart else Alignment.Center) {
        Text(
            text,
            color = if (!header) color else LabelTextColor,
            fontSize = fontSize,
            fontWeight = if (!header && !bold) FontWeight.Normal else FontWeight.Bold,
            letterSpacing = letterSpacing,
            textAlign = if (!header && !centerText) TextAlign.Start else TextAlign.Center,
            lineHeight = fontSize * 1.45f
        )
    }
}

@Composable
fun renderCentered(composableFn: @Composable RowScope.() -> Unit) {
    // IntrinsicSize.Min sizes the row to its tallest child's minimum height, so fillMaxHeight
    // cells share one height and their borders line up.
    Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        composableFn()
    }
}

@Composable
fun RowScope.renderBordered(
    weight: Float = 1f,
    width: Dp? = null,
    bordered: Boolean = true,
    contentPadding: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    // Same sizing rule as renderTextRow, but the border is optional and children stack vertically
    // inside the padded column.
    var mod = (if (width != null) Modifier.width(width) else Modifier.weight(weight, true))
        .fillMaxHeight()
        .background(Color.White, RectangleShape)
    if (bordered) {
        mod = mod.border(0.7.dp, BorderColor, RectangleShape)
    }
    Column(mod.padding(contentPadding)) {
        content()
    }
}

@Composable
fun renderLargeSheet(form: LabForm) {
    // Raises the text scale to 15.sp for the procedure flowchart drawn on the page frame.
    CompositionLocalProvider(LocalLabFormTextScale provides 15.sp) {
        Column(Modifier.fillMaxWidth()) {
            renderProcedureSteps(form.getMapList("form.steps"))
        }
    }
}

@Composable
fun renderBadgeButton(text: String, onClick: () -> Unit) {
    // The badge has rounded corners and a translucent dark background; clickable sits before
    // padding so the padded area is also tappable.
    Box(
        Modifier.background(Color(0x991C1F24), RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 9.dp, vertical = 5.dp)
    ) {
        Text(text, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}

fun checkboxSymbol(checked: Boolean): String = if (checked) "☑" else "☐"

// Fills up to five rows with empty entries
fun padRows(rows: List<Map<String, Any?>>): List<Map<String, Any?>> {
    // Lists already holding five or more rows are returned unchanged.
    if (rows.size >= 5) return rows
    val missing = 5 - rows.size
    // Empty maps are prepended, not appended: with two rows, three blank rows come first and the
    // real rows fill the last two slots.
    return List(missing) { emptyMap<String, Any?>() } + rows
}

/**
 * Keys are tried in the given order and the first non-blank value wins; if every key is blank, or
 * none is given, the result is the empty string.
 */
fun firstNonBlank(form: LabForm, vararg keys: String): String =
    keys.firstNotNullOfOrNull { key -> form.getString(key).takeIf { !it.isBlank() } } ?: ""

/**
 * A missing key and an explicit null value both yield the empty string; other values are converted
 * with toString.
 */
fun getStringOrEmpty(key: String, map: Map<String, Any?>): String = map[key]?.toString() ?: ""
