/*
 * Draws the rows and cells of a lab work-safety draft form from values read out of formData,
 * choosing one body by caseIndex. Many bodies build a fresh DraftFormRowContent with the same
 * formData and another caseIndex, wrap it with e1.i_2.d and a fixed number, and hand it to
 * renderTextRowBorder or renderSlotItem, so rows nest: 4 uses 16, 5 uses 15 (which uses 20 and
 * 21), 6 uses 10, 7 uses 12, 22 uses 9 (17 and 18), 23 uses 11 (19), and the fallback uses 13 and
 * 14. The only state is the two constructor values, and formData is read again on every call. Each
 * body opens with the same bitmask gate and calls composer.V instead of drawing when composer.S
 * returns false.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import com.jaldatro.safetyai_android.feature.auth.LambdaDispatcher
import app.gl.SurfaceManager
import table.ActionRowContent

/**
 * 개별 row 의 content. composable 람다 시그니처로 컬럼명/값을 전달.
 */
class DraftFormRowContent(
    val formData: SurfaceManager,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    // caseIndex selects which row (TRow) or slot (TSlot) body is drawn.
    @Suppress("unchecked_cast")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Indices 0–8, 17–23 and any value outside 0–23 cast p1 to c0.v1_2, so callers must pass
        // one there. Indices 9–16 never read p1 and gate on a different mask (0x11 against 0x10
        // instead of 0x13 against 0x12).
        when (caseIndex) {
            // Cases 0–3 are plain text rows with no nested instance: a date line plus a fixed
            // signature line, then three rows of label and value pairs.
            0 -> {
                // Each case casts on its own, so a wrong argument type throws a ClassCastException
                // only in the case that reads it.
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                // The bits in 0x6 of changed are set here only when both are clear. For example,
                // changed 0x10 becomes 0x14 when composer.f(rowScope) returns true and 0x12 when
                // it returns false; a value such as 0x04 already has a bit in 0x6 and is left as
                // it is.
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                // The second argument is (changed and 0x13) != 0x12, because the infix call binds
                // tighter than !=. Worked: 0x12 and 0x16 both mask to 0x12 and give false, 0x14
                // masks to 0x10 and gives true, and 0x13 gives true. The first argument is only
                // the lowest bit.
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    // The date value is joined onto the prefix unchanged, so whatever
                    // getStringValue returns for a missing key is what appears after the colon.
                    val performedAt = "○ 일 시 : " + formData.getStringValue("form.performed_at")
                    // Only bits 1–3 of changed pass down to the children. For example, 0x14 gives
                    // 0x4, and the second column below then gets 0x4 or 0x30 = 0x34.
                    val flags = changed and 0xe
                    // Both columns in this case share the same trailing arguments, 0 and 4094, and
                    // differ only in text and in the 0x30 added to the second one's flags.
                    renderColumn(rowScope, performedAt, 0f, null, false, false, 0L, null, false, false, 0L, 0L, 0f,
                        composer, flags, 0, 4094)
                    // The signature line is fixed text. Its run of spaces before the closing mark
                    // is part of the string, so trimming it changes what is drawn.
                    renderColumn(rowScope, "○ 연구소장(안전보건관리책임자)                    (인)", 0f, null, false, false, 0L,
                        null, false, false, 0L, 0L, 0f, composer, flags or 0x30, 0, 4094)
                } else {
                    // This else branch is reached whenever composer.S returns false. Every gated
                    // case ends the same way and draws nothing in that call.
                    composer.V()
                }
            }
            // Cases 1–3 share one layout: a label at width 104f, a value, a second label at width
            // 132f, then a second value. All four columns come from the same formData on each
            // call.
            1 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    // Cases 1–3 all pass 104f here and 132f for the second label. Changing one row
                    // alone gives that row's label a different argument from its siblings.
                    val labelWidth = e3.f_2(104f)
                    val flags = changed and 0xe
                    // Labels get flags or 0x6c30 with trailing 4082, while values get flags or
                    // 0x30000000 with 3838. Both start from the same masked bits, e.g. 0x2 gives
                    // 0x6c32 and 0x30000002.
                    val labelFlags = flags or 0x6c30
                    renderColumn(rowScope, "작업명", 0f, labelWidth, true, false, 0L, null, false, false, 0L, 0L, 0f,
                        composer, labelFlags, 0, 4082)
                    // The value is read fresh from formData on each call, and it is not stored in
                    // this object.
                    val workName = formData.getStringValue("header.work_name")
                    val valueFlags = flags or 0x30000000
                    renderColumn(rowScope, workName, 0f, null, false, false, 0L, null, false, true, 0L, 0L, 0f,
                        composer, valueFlags, 0, 3838)
                    renderColumn(rowScope, "연구소(팀명)", 0f, e3.f_2(132f), true, false, 0L, null, false, false, 0L, 0L,
                        0f, composer, labelFlags, 0, 4082)
                    renderColumn(rowScope, formData.getStringValue("header.lab_team"), 0f, null, false, false, 0L, null,
                        false, true, 0L, 0L, 0f, composer, valueFlags, 0, 3838)
                } else {
                    composer.V()
                }
            }
            // Same layout as case 1, with the work datetime and work leader keys.
            2 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(104f)
                    val flags = changed and 0xe
                    val labelFlags = flags or 0x6c30
                    renderColumn(rowScope, "작업일시", 0f, labelWidth, true, false, 0L, null, false, false, 0L, 0L, 0f,
                        composer, labelFlags, 0, 4082)
                    val workDatetime = formData.getStringValue("header.work_datetime")
                    val valueFlags = flags or 0x30000000
                    renderColumn(rowScope, workDatetime, 0f, null, false, false, 0L, null, false, true, 0L, 0L, 0f,
                        composer, valueFlags, 0, 3838)
                    renderColumn(rowScope, "작업책임자(팀장)", 0f, e3.f_2(132f), true, false, 0L, null, false, false, 0L,
                        0L, 0f, composer, labelFlags, 0, 4082)
                    renderColumn(rowScope, formData.getStringValue("header.work_leader"), 0f, null, false, false, 0L,
                        null, false, true, 0L, 0L, 0f, composer, valueFlags, 0, 3838)
                } else {
                    composer.V()
                }
            }
            // Same layout as cases 1 and 2, except the first value is put together from three
            // counts instead of read as one string.
            3 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(104f)
                    val flags = changed and 0xe
                    val labelFlags = flags or 0x6c30
                    renderColumn(rowScope, "작업인원", 0f, labelWidth, true, false, 0L, null, false, false, 0L, 0L, 0f,
                        composer, labelFlags, 0, 4082)
                    // A missing count reads as null and is shown as 0, so an absent key and a
                    // stored zero look the same.
                    val senior = formData.getIntValue("header.worker_count.senior") ?: 0
                    val general = formData.getIntValue("header.worker_count.general") ?: 0
                    val entrusted = formData.getIntValue("header.worker_count.entrusted") ?: 0
                    // For example, senior 2, general missing and entrusted 1 give "선임 2 · 일반 0 ·
                    // 위촉 1".
                    val workerCount = "선임 $senior · 일반 $general · 위촉 $entrusted"
                    val valueFlags = flags or 0x30000000
                    renderColumn(rowScope, workerCount, 0f, null, false, false, 0L, null, false, true, 0L, 0L, 0f,
                        composer, valueFlags, 0, 3838)
                    renderColumn(rowScope, "작업장소", 0f, e3.f_2(132f), true, false, 0L, null, false, false, 0L, 0L, 0f,
                        composer, labelFlags, 0, 4082)
                    renderColumn(rowScope, formData.getStringValue("header.work_place"), 0f, null, false, false, 0L,
                        null, false, true, 0L, 0L, 0f, composer, valueFlags, 0, 3838)
                } else {
                    composer.V()
                }
            }
            // Cases 4–7 draw a numbered label at width 112f beside a bordered cell whose content
            // is another instance. Here that instance is case 16, the assignment list.
            4 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(112f)
                    val flags = changed and 0xe
                    renderColumn(rowScope, "① 업무분담 확인", 0f, labelWidth, true, false, 0L, null, false, false, 0L,
                        0L, 0f, composer, flags or 0x6c30, 0, 4082)
                    // The nested instance is built again on each pass with the same formData. The
                    // number given to e1.i_2.d differs in every case that wraps content.
                    renderTextRowBorder(rowScope, 0f, null, false, 0f,
                        e1.i_2.d(-7749431, DraftFormRowContent(formData, 16), composer), composer, flags or 0x30c00, 11)
                } else {
                    composer.V()
                }
            }
            // The bordered cell holds case 15, which in turn stacks cases 20 and 21 (the self
            // health and mutual PPE checks).
            5 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(112f)
                    val flags = changed and 0xe
                    renderColumn(rowScope, "② 건강 상태,\n보호구 확인", 0f, labelWidth, true, false, 0L, null, false,
                        false, 0L, 0L, 0f, composer, flags or 0x6c30, 0, 4082)
                    // This call uses the same arguments as case 4 apart from the wrapped content
                    // and the number passed to e1.i_2.d.
                    renderTextRowBorder(rowScope, 0f, null, false, 0f,
                        e1.i_2.d(-1821542134, DraftFormRowContent(formData, 15), composer), composer, flags or 0x30c00,
                        11)
                } else {
                    composer.V()
                }
            }
            // The bordered cell holds case 10, the risk item list.
            6 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(112f)
                    val flags = changed and 0xe
                    renderColumn(rowScope, "③ 위험성평가\n현장 전파사항", 0f, labelWidth, true, false, 0L, null, false,
                        false, 0L, 0L, 0f, composer, flags or 0x6c30, 0, 4082)
                    // The wrapped content is case 10, which reads "risk_items" from formData
                    // itself rather than getting it from this case.
                    renderTextRowBorder(rowScope, 0f, null, false, 0f,
                        e1.i_2.d(659632459, DraftFormRowContent(formData, 10), composer), composer, flags or 0x30c00, 11)
                } else {
                    composer.V()
                }
            }
            // The bordered cell holds case 12, the daily focus block. Unlike cases 4–6, it passes
            // 6f, flags or 0x36000 and a trailing 7.
            7 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(112f)
                    val flags = changed and 0xe
                    renderColumn(rowScope, "④ 일일 중점관리\n위험요인", 0f, labelWidth, true, false, 0L, null, false,
                        false, 0L, 0L, 0f, composer, flags or 0x6c30, 0, 4082)
                    // These arguments (6f, 0x36000, 7) match the fallback case's bordered cells
                    // and differ from the 0f, 0x30c00, 11 used in cases 4–6.
                    renderTextRowBorder(rowScope, 0f, null, false, 6f,
                        e1.i_2.d(-1154160244, DraftFormRowContent(formData, 12), composer), composer, flags or 0x36000,
                        7)
                } else {
                    composer.V()
                }
            }
            // This is the only numbered row whose right side is a plain column instead of a
            // bordered nested cell.
            8 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(112f)
                    val flags = changed and 0xe
                    renderColumn(rowScope, "⑤ 전달사항", 0f, labelWidth, true, false, 0L, null, false, false, 0L, 0L,
                        0f, composer, flags or 0x6c30, 0, 4082)
                    // The notice column is the only one passing 46f in that position, with 384 and
                    // 2046 in place of the 0 and 4094 used elsewhere.
                    renderColumn(rowScope, formData.getStringValue("notice"), 0f, null, false, false, 0L, null, false,
                        false, 0L, 0L, 46f, composer, flags, 384, 2046)
                } else {
                    composer.V()
                }
            }
            // Cases 9–16 take no row scope: p1 is ignored, and the gate compares changed and 0x11
            // with 0x10. For example, 0x10 skips drawing, while 0 and 0x11 draw.
            9 -> {
                val composer = p2 as w0.p_2
                val changed = p3 as Int
                if (composer.S(changed and 0x1, changed and 0x11 != 0x10)) {
                    // Stacks case 17 (document number) over case 18 (lab room). Case 22 shows this
                    // pair in its right-hand bordered cell.
                    renderSlotItem(e1.i_2.d(1914346985, DraftFormRowContent(formData, 17), composer), composer, 6)
                    renderSlotItem(e1.i_2.d(-1024408672, DraftFormRowContent(formData, 18), composer), composer, 6)
                } else {
                    composer.V()
                }
            }
            // The risk list draws a header, then either one placeholder row when the list is empty
            // or one action row per item.
            10 -> {
                val composer = p2 as w0.p_2
                val changed = p3 as Int
                if (composer.S(changed and 0x1, changed and 0x11 != 0x10)) {
                    // The header comes from DraftFormSingletons, so it is the same object on every
                    // call and is not rebuilt per pass.
                    renderSlotItem(DraftFormSingletons.riskHeader, composer, 6)
                    val riskItems = formData.getListValue("risk_items")
                    // The two branches pass different numbers to composer.a0. Each one is closed
                    // by the single q(false) after the if, so a new branch needs its own a0 before
                    // that line.
                    if (riskItems.isEmpty()) {
                        composer.a0(-1748355674)
                        renderSlotItem(DraftFormSingletons.riskEmptyRow, composer, 6)
                    } else {
                        composer.a0(1625463447)
                    }
                    // Every composer.a0 call in this method is followed by a q(false) on the same
                    // path. Checked case by case, cases 10, 13 and 14 keep that pairing even for
                    // branches that draw nothing.
                    composer.q(false)
                    // When the list is empty, this loop runs zero times, so the placeholder above
                    // is the only row.
                    for (item in riskItems as List<Map<String, Any?>>) {
                        // The action text is pulled from each item with mapString and passed to
                        // ActionRowContent together with the whole item and the fixed index 10.
                        val action = mapString("action", item)
                        renderSlotItem(e1.i_2.d(-1684594613, ActionRowContent(10, item, action), composer), composer, 6)
                    }
                } else {
                    composer.V()
                }
            }
            // Draws the work classification table: a fixed header from DraftFormSingletons, then
            // case 19 for the category and type.
            11 -> {
                val composer = p2 as w0.p_2
                val changed = p3 as Int
                if (composer.S(changed and 0x1, changed and 0x11 != 0x10)) {
                    renderSlotItem(DraftFormSingletons.workClassHeader, composer, 6)
                    renderSlotItem(e1.i_2.d(-1986033887, DraftFormRowContent(formData, 19), composer), composer, 6)
                } else {
                    composer.V()
                }
            }
            // Builds three text lines: the focus types, the content and the measure, separated by
            // 5f spacers.
            12 -> {
                val composer = p2 as w0.p_2
                val changed = p3 as Int
                if (composer.S(changed and 0x1, changed and 0x11 != 0x10)) {
                    // A value that is not a List gives an empty set. Null entries are dropped and
                    // duplicates collapse, so ["ELEC", "ELEC", null] becomes {"ELEC"}.
                    val selectedTypes = (formData.getRawValue("daily_focus.types") as? List<*>)
                        ?.mapNotNull { it?.toString() }
                        ?.toSet()
                        ?: emptySet()
                    // Order matters: joinToString walks these five pairs in this order, so the
                    // drawn line follows it whatever order the selection has.
                    val focusTypes = listOf(
                        Pair("ELEC", "감전"),
                        Pair("EXPLO", "폭발"),
                        Pair("BURN", "화상"),
                        Pair("SUFFOC", "질식"),
                        Pair("ETC", "기타"),
                    )
                    // the label transform is remembered and rebuilt only when the selection changes
                    val selectionChanged = composer.h(selectedTypes)
                    // The stored value is replaced when the selection changed or when it is the
                    // w0.l_2.a object, and the new LambdaDispatcher is passed to composer.l0.
                    var typeLabel = composer.P()
                    if (selectionChanged || typeLabel === w0.l_2.a) {
                        typeLabel = LambdaDispatcher(selectedTypes, 7)
                        composer.l0(typeLabel)
                    }
                    // The five transformed pairs are joined with four spaces, then the free etc
                    // text is appended in parentheses. An empty etc text still yields the
                    // parentheses.
                    renderText(
                        focusTypes.joinToString("    ", transform = typeLabel as (Pair<String, String>) -> CharSequence) +
                            "    기타(" + formData.getStringValue("daily_focus.etc_text") + ")",
                        0L, false, composer, 0, 6,
                    )
                    // The same 5f spacer goes between the types line and the content line, and
                    // again between content and measure.
                    val spacing = 5f
                    val modifier = i1.o_2.a
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, spacing), composer)
                    renderText("[내용] " + formData.getStringValue("daily_focus.content"), 0L, false, composer, 0, 6)
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, spacing), composer)
                    renderText("[대책] " + formData.getStringValue("daily_focus.measure"), 0L, false, composer, 0, 6)
                } else {
                    composer.V()
                }
            }
            // Lists the laws from "form.form.laws", or a single "-" in emptyTextColor when there
            // are none.
            13 -> {
                val composer = p2 as w0.p_2
                val changed = p3 as Int
                if (composer.S(changed and 0x1, changed and 0x11 != 0x10)) {
                    // Non-list values give an empty list and null entries are dropped, so
                    // numbering counts only the non-null entries; [null, "A"] shows "① A".
                    val laws = (formData.getRawValue("form.form.laws") as? List<*>)
                        ?.mapNotNull { it?.toString() }
                        ?: emptyList()
                    // The "-" uses different trailing arguments (54, 4) from the law lines (0, 6).
                    if (laws.isEmpty()) {
                        composer.a0(1674596112)
                        renderText("-", emptyTextColor, false, composer, 54, 4)
                    } else {
                        composer.a0(357386895)
                    }
                    composer.q(false)
                    // Markers come from the index in the filtered list. For example, three laws
                    // get ①, ② and ③.
                    laws.forEachIndexed { index, law ->
                        // numbered with circled digits, falling back to a middle dot after the tenth
                        val marker = "①②③④⑤⑥⑦⑧⑨⑩".getOrNull(index)?.toString() ?: "·"
                        renderText("$marker $law", 0L, false, composer, 0, 6)
                    }
                } else {
                    composer.V()
                }
            }
            // Lists the legal requirements: strings as single lines, maps as a source heading
            // followed by their items, and any other entry draws nothing.
            14 -> {
                val composer = p2 as w0.p_2
                val changed = p3 as Int
                if (composer.S(changed and 0x1, changed and 0x11 != 0x10)) {
                    // Entries are not filtered here, unlike case 13, so nulls and other types stay
                    // in the list and reach the type checks below.
                    val requirements = formData.getRawValue("form.form.law_requirements") as? List<*> ?: emptyList<Any?>()
                    if (requirements.isEmpty()) {
                        composer.a0(-2129535399)
                        renderText("-", emptyTextColor, false, composer, 54, 4)
                    } else {
                        composer.a0(-1606859642)
                    }
                    composer.q(false)
                    for (requirement in requirements) {
                        // A string entry draws one line with a section sign and moves on via
                        // continue, skipping the map handling and the outer q(false).
                        if (requirement is String) {
                            composer.a0(-844730590)
                            renderText("§ $requirement", 0L, false, composer, 0, 6)
                            composer.q(false)
                            continue
                        }
                        // For a map, "source" is read with plain concatenation, so a missing key
                        // is rendered by string conversion inside the brackets.
                        if (requirement is Map<*, *>) {
                            composer.a0(-844728566)
                            renderText("[" + requirement["source"] + "]", 0L, true, composer, 384, 2)
                            // A missing or non-list "items" draws no item lines, but still opens
                            // and closes its own a0/q(false) pair.
                            val items = requirement["items"] as? List<*>
                            if (items == null) {
                                composer.a0(-416660528)
                            } else {
                                composer.a0(-416660527)
                                // Each item is converted by string interpolation and indented with
                                // two spaces and a hyphen.
                                for (item in items) {
                                    renderText("  \u2010 $item", 0L, false, composer, 0, 6)
                                }
                            }
                            composer.q(false)
                        } else {
                            // Entries that are neither a string nor a map draw nothing, yet still
                            // pass through an a0 and the q(false) after this branch.
                            composer.a0(-432748783)
                        }
                        composer.q(false)
                    }
                } else {
                    composer.V()
                }
            }
            // Stacks case 20 (self health) over case 21 (mutual PPE). Case 5 shows this pair in
            // its bordered cell.
            15 -> {
                val composer = p2 as w0.p_2
                val changed = p3 as Int
                if (composer.S(changed and 0x1, changed and 0x11 != 0x10)) {
                    renderSlotItem(e1.i_2.d(-892668347, DraftFormRowContent(formData, 20), composer), composer, 6)
                    renderSlotItem(e1.i_2.d(-373198532, DraftFormRowContent(formData, 21), composer), composer, 6)
                } else {
                    composer.V()
                }
            }
            // Draws the assignment table: a fixed header, then one MapRowContent with index 1 per
            // row.
            16 -> {
                val composer = p2 as w0.p_2
                val changed = p3 as Int
                if (composer.S(changed and 0x1, changed and 0x11 != 0x10)) {
                    renderSlotItem(DraftFormSingletons.assignmentHeader, composer, 6)
                    // The assignments list passes through normalizedRows before the unchecked
                    // cast, and the loop uses its result, not the raw list.
                    for (row in normalizedRows(formData.getListValue("assignments")) as List<Map<String, Any?>>) {
                        renderSlotItem(e1.i_2.d(1942990793, MapRowContent(1, row), composer), composer, 6)
                    }
                } else {
                    composer.V()
                }
            }
            // Cases 17 and 18 draw a label at width 70f and a value with valueTextColor. Both are
            // shown inside case 22 through case 9.
            17 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(70f)
                    val flags = changed and 0xe
                    renderColumn(rowScope, "번 호", 0f, labelWidth, true, false, 0L, null, false, false, 0L, 0L, 0f,
                        composer, flags or 0x6c30, 0, 4082)
                    // Three keys are passed to firstNonBlank in this order: "form.doc_no",
                    // "form.form.doc_no", "form.form.project_no".
                    renderColumn(rowScope,
                        formData.firstNonBlank("form.doc_no", "form.form.doc_no", "form.form.project_no"), 0f, null,
                        false, true, valueTextColor, null, false, false, 0L, 0L, 0f, composer, flags or 0x1b0000, 0,
                        4046)
                } else {
                    composer.V()
                }
            }
            // Same layout as case 17, but reads a single key, "form.lab_room", with no
            // alternatives.
            18 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(70f)
                    val flags = changed and 0xe
                    renderColumn(rowScope, "실험실", 0f, labelWidth, true, false, 0L, null, false, false, 0L, 0L, 0f,
                        composer, flags or 0x6c30, 0, 4082)
                    renderColumn(rowScope, formData.getStringValue("form.lab_room"), 0f, null, false, true,
                        valueTextColor, null, false, false, 0L, 0L, 0f, composer, flags or 0x1b0000, 0, 4046)
                } else {
                    composer.V()
                }
            }
            // Draws two value columns weighted 1f and 2f, with no labels; the labels come from the
            // header drawn before it in case 11.
            19 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    // A blank result shows a hyphen here, while a blank type below shows an en
                    // dash, so the two columns use different empty markers.
                    val category = formData.firstNonBlank("form.class_category", "form.form.work_class.category")
                    val categoryText = if (category.isBlank()) "-" else category
                    val color = valueTextColor
                    // The constant is ORed after masking, so both columns get bits 1–3 of changed
                    // plus 0x61b0180, e.g. 0x2 gives 0x61b0182.
                    val flags = changed and 0xe or 0x61b0180
                    renderColumn(rowScope, categoryText, 1f, null, false, true, color, null, true, false, 0L, 0L, 0f,
                        composer, flags, 0, 3916)
                    val type = formData.firstNonBlank("form.class_type", "form.form.work_class.type")
                    renderColumn(rowScope, if (type.isBlank()) "\u2013" else type, 2f, null, false, true, color, null,
                        true, false, 0L, 0L, 0f, composer, flags, 0, 3916)
                } else {
                    composer.V()
                }
            }
            // Cases 20 and 21 draw a fixed check description beside a column of width 118f whose
            // text starts with a mark from checkMark.
            20 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val flags = changed and 0xe
                    renderColumn(rowScope, "연구자 개인 건강 상태 확인 (음주·약물복용·신체상태·수면부족 등)", 0f, null, false,
                        false, 0L, null, false, false, 0L, 0L, 0f, composer, flags or 0x30, 0, 4094)
                    // The mark depends only on the boolean that getBooleanValue returns for
                    // "health_check.self_health". The rest of the text is fixed.
                    renderColumn(rowScope,
                        "${checkMark(formData.getBooleanValue("health_check.self_health"))} 이상무 확인", 0f,
                        e3.f_2(118f), false, false, 0L, null, true, true, 0L, 0L, 0f, composer, flags or 0x36000c00, 0,
                        3706)
                } else {
                    composer.V()
                }
            }
            // Same layout as case 20, reading "health_check.mutual_ppe".
            21 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val flags = changed and 0xe
                    renderColumn(rowScope, "상호간 개인보호구 착용 상태 확인", 0f, null, false, false, 0L, null, false, false,
                        0L, 0L, 0f, composer, flags or 0x30, 0, 4094)
                    renderColumn(rowScope,
                        "${checkMark(formData.getBooleanValue("health_check.mutual_ppe"))} 이상무 확인", 0f,
                        e3.f_2(118f), false, false, 0L, null, true, true, 0L, 0L, 0f, composer, flags or 0x36000c00, 0,
                        3706)
                } else {
                    composer.V()
                }
            }
            // Draws the project title row: a label at width 80f, the title value, then a bordered
            // cell of width 220f holding case 9.
            22 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(80f)
                    val flags = changed and 0xe
                    renderColumn(rowScope, "과제명", 0f, labelWidth, true, false, 0L, null, false, false, 0L, 0L, 0f,
                        composer, flags or 0x6c30, 0, 4082)
                    renderColumn(rowScope, formData.getStringValue("form.form.project_title"), 0f, null, false, true,
                        valueTextColor, null, false, true, 0L, 0L, 0f, composer, flags or 0x301b0000, 0, 3790)
                    // This bordered cell passes a width, 0x30d80 and a trailing 9, unlike the
                    // unsized cells elsewhere that pass 0x30c00 with 11.
                    renderTextRowBorder(rowScope, 0f, e3.f_2(220f), false, 0f,
                        e1.i_2.d(1484732654, DraftFormRowContent(formData, 9), composer), composer, flags or 0x30d80, 9)
                } else {
                    composer.V()
                }
            }
            // Draws the work class row: a label, a bordered cell holding case 11, then a second
            // label and the responsible person in a column of width 150f.
            23 -> {
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val labelWidth = e3.f_2(80f)
                    val flags = changed and 0xe
                    // Both labels in this row share this value, e.g. masked bits 0x4 give
                    // 0x30006c34, and their trailing 3826 differs from the 4082 used by labels in
                    // other rows.
                    val labelFlags = flags or 0x30006c30
                    renderColumn(rowScope, "작업분류", 0f, labelWidth, true, false, 0L, null, false, true, 0L, 0L, 0f,
                        composer, labelFlags, 0, 3826)
                    renderTextRowBorder(rowScope, 0f, null, false, 0f,
                        e1.i_2.d(523107439, DraftFormRowContent(formData, 11), composer), composer, flags or 0x30c00, 11)
                    renderColumn(rowScope, "책임/담당", 0f, e3.f_2(70f), true, false, 0L, null, false, true, 0L, 0L, 0f,
                        composer, labelFlags, 0, 3826)
                    // Two keys are passed to firstNonBlank, "form.responsible" and then
                    // "form.confirmer"; unlike case 19, a blank result is passed on with no
                    // placeholder.
                    val responsible = formData.firstNonBlank("form.responsible", "form.confirmer")
                    val color = valueTextColor
                    renderColumn(rowScope, responsible, 0f, e3.f_2(150f), false, true, color, null, false, true, 0L,
                        0L, 0f, composer, flags or 0x301b0c00, 0, 3786)
                } else {
                    composer.V()
                }
            }
            else -> {
                // Any caseIndex not listed above, including negatives and values past 23, lands
                // here and draws the laws and requirements side by side.
                val rowScope = p1 as c0.v1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if (changed and 0x6 == 0) changed = changed or if (composer.f(rowScope)) 0x4 else 0x2
                if (composer.S(changed and 0x1, changed and 0x13 != 0x12)) {
                    val spacing = 6f
                    // The laws cell holds case 13 and the second cell holds case 14. Both are
                    // wrapped again on each pass with fresh instances.
                    val lawsContent = e1.i_2.d(971573875, DraftFormRowContent(formData, 13), composer)
                    // Both bordered cells share these flags, e.g. masked bits 0x2 give 0x36002,
                    // together with the 6f spacing and trailing 7.
                    val flags = changed and 0xe or 0x36000
                    renderTextRowBorder(rowScope, 0f, null, false, spacing, lawsContent, composer, flags, 7)
                    renderTextRowBorder(rowScope, 0f, null, false, spacing,
                        e1.i_2.d(-1642437604, DraftFormRowContent(formData, 14), composer), composer, flags, 7)
                } else {
                    composer.V()
                }
            }
        }
    }
}
