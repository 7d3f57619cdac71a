/*
 * Renders list rows and a navigation entry through one four-argument lambda whose caseId picks the
 * branch in invoke. Cases 0 to 4 read the item at the given index from list and draw, in turn, an
 * echo record row, an event card, a category filter chip, an instruction log item and a work plan
 * card. Depending on the case, arg and extra carry the click callback, the selection state, a date
 * format or a view model. Each of these cases builds its click handler once, stores it in the
 * composer and rebuilds it only when its inputs change. Any other caseId picks an entry and, if
 * one remains, passes it with list to bg.l_2.e.
 */
package com.jaldatro.safetyai_android.feature.echo

import ag.ClickableHandler
import androidx.compose.foundation.layout.LayoutWeightElement
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocument
import com.jaldatro.safetyai_android.feature.chat.ChipLabelContent
import com.jaldatro.safetyai_android.feature.event.EventIdAction
import com.jaldatro.safetyai_android.feature.event.EventScreenKt2
import com.jaldatro.safetyai_android.feature.instruction.InstructionLog
import com.jaldatro.safetyai_android.feature.instruction.InstructionScreens
import com.jaldatro.safetyai_android.feature.instruction.UiState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCardKt
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import kotlin.jvm.internal.Lambda
import app.theme.SafetyColors
import p1.q_2
import app.entity.EchoRecordEntity
import w0.x_2
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Item content lambdas for the echo record, event, category chip, instruction log and
 * work plan lists, plus the navigation entry host content.
 */
class EchoContentLambda : Lambda<Any>, Function4<Any?, Any?, Any?, Any?, Any> {
    /**
     * caseId selects the branch of invoke: 0 echo records, 1 events, 2 category chips, 3
     * instruction logs, 4 work plans, and any other value the entry host.
     */
    val caseId: Int
    /**
     * Despite its name, list holds the item List only for cases 0 to 4; the entry-host case passes
     * it on as f1.c_2. arg and extra also change type by case, and a wrong type fails with
     * ClassCastException at the cast in invoke.
     */
    val list: Any?
    val arg: Any?
    val extra: Any?

    constructor(list: Any?, arg: Any?, extra: Any?, caseId: Int) : super(4) {
        // Both constructors pass arity 4 to Lambda and differ only in parameter order and types.
        // The second one fixes list to a List and arg to a Function1, which matches cases 0 to 2.
        this.caseId = caseId
        this.list = list
        this.arg = arg
        this.extra = extra
    }

    constructor(list: List<*>, extra: Any?, arg: Function1<*, *>, caseId: Int) : super(4) {
        this.caseId = caseId
        this.list = list
        this.extra = extra
        this.arg = arg
    }

    /**
     * For cases 0 to 4 the arguments are the item scope, the item index, the composer and the
     * changed flags, and every branch returns Unit.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any = when (caseId) {
        0 -> {
            val itemScope = first as d0.d_2
            val index = (second as Number).toInt()
            val composer = third as w0.p_2
            val changed = (fourth as Number).toInt()
            val onClick = arg as Function1<*, *>
            // Bits 0x6 of changed are filled only when the caller left them zero: 4 when
            // composer.f(itemScope) is true, otherwise 2. The next line does the same for the
            // index with 32 or 16.
            val dirty = if ((changed and 6) == 0) changed or (if (composer.f(itemScope)) 4 else 2) else changed
            // Masking with 0x93 and comparing with 146 requires bit 0x80 from the caller, the 2
            // scope bit, the 16 index bit and a clear bit 0x1. For example, changed = 128 with
            // both checks false gives 128|2|16 = 146, so composer.V() runs instead of the row when
            // composer.E() is true. If composer.d(index) is true instead, 128|2|32 = 162 masks to
            // 130 and the row is drawn.
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 &&
                composer.E()
            ) {
                composer.V()
            } else {
                // The index must lie within list, and the element is cast to EchoRecordEntity
                // without a check.
                val record = (list as List<*>)[index] as EchoRecordEntity
                composer.a0(1168826460)
                var text: String? = record.serverTranscript
                val category = record.category
                // Server transcript first, then the local one, then a placeholder
                if (text != null && text.isBlank()) {
                    text = null
                }
                if (text == null) {
                    val localTranscript = record.localTranscript
                    text = if (localTranscript.isBlank()) "(\uc804\uc0ac \ub300\uae30)" else localTranscript
                }
                // The order of the checks settles overlaps. An IMPROVE record gets the improve
                // badge even when isDangerous, and a dangerous NEARMISS record gets the danger
                // badge. Any other record has an empty prefix and the q_2.i color.
                val badge = if (category == "IMPROVE") {
                    Pair("\ud83d\udd27 ", q_2(SafetyColors.palette.improve))
                } else if (record.isDangerous) {
                    Pair("\u26a0\ufe0f ", q_2(SafetyColors.palette.danger))
                } else if (category == "NEARMISS") {
                    Pair("\u26a0 \uc544\ucc28 ", q_2(SafetyColors.palette.nearMiss))
                } else {
                    Pair("", q_2(q_2.i))
                }
                val prefix = badge.first
                // badgeColor is also used as the title color, so the prefix and the quoted text
                // share it.
                val badgeColor = badge.second.a

                // Row: text column followed by the action button
                val verticalAlignment = i1.c_2.u
                val rowPolicy = c0.s1_2.a(c0.j_2.a, verticalAlignment, composer, 48)
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowModifier = i1.a_2.c(i1.o_2.a, composer)
                val nodeFactory = h2.j_2.b
                // The row node is configured with its measure policy, then composition locals,
                // then the key hash (only when new or changed), then the modifier, each through
                // x_2.B with an h2.j_2 setter. The column below repeats the same steps in the same
                // order.
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                val setMeasurePolicy = h2.j_2.f
                x_2.B(rowPolicy, composer, setMeasurePolicy)
                val setLocals = h2.j_2.e
                x_2.B(rowLocals, composer, setLocals)
                val setKeyHash = h2.j_2.g
                if (composer.S || composer.P() != rowKeyHash) {
                    u4.b_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = h2.j_2.d
                x_2.B(rowModifier, composer, setModifier)

                val weight = 1.0f
                if (!(1.0f > 0.0)) {
                    val message = k0.i0_2.g("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                // A weight of 1 with fill true gives the text column the row width not taken by
                // the icon button. The clamp keeps any weight above Float.MAX_VALUE finite.
                val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnModifier = i1.a_2.c(weightElement, composer)
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                x_2.B(columnPolicy, composer, setMeasurePolicy)
                x_2.B(columnLocals, composer, setLocals)
                if (composer.S || composer.P() != columnKeyHash) {
                    u4.b_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                x_2.B(columnModifier, composer, setModifier)

                // The title is the badge prefix followed by the text in double quotes; with the
                // empty prefix and the text abc, it is just abc wrapped in quotes.
                val title = prefix + "\"" + text + "\""
                val typography = t0.s7_2.a
                t0.m7_2.b(
                    title, null, badgeColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.j(typography) as t0.r7_2).j, composer, 0, 0, 65530,
                )
                // In this case extra must be a SimpleDateFormat, and Date reads recordedAt as
                // epoch milliseconds.
                val recordedAt = (extra as SimpleDateFormat).format(Date(record.recordedAt))
                val duration = record.durationMs
                var status = record.status
                val serverTranscript = record.serverTranscript
                // Known statuses are replaced by display strings. UPLOADED splits on whether a
                // non-blank server transcript exists, and any other status string is shown
                // unchanged.
                when (status) {
                    "UPLOADED" -> status = if (serverTranscript != null && !serverTranscript.isBlank()) {
                        "\uc644\ub8cc"
                    } else {
                        "\uc11c\ubc84 \ubcc0\ud658 \uc911"
                    }
                    "QUEUED" -> status = "\uc5c5\ub85c\ub4dc \ub300\uae30"
                    "FAILED_PERMANENT" -> status = "\uc5c5\ub85c\ub4dc \uc2e4\ud328"
                    "UPLOADING" -> status = "\uc5c5\ub85c\ub4dc \uc911"
                    "FAILED_RETRYABLE" -> status = "\uc7ac\uc2dc\ub3c4 \ub300\uae30"
                }
                // For example, a duration of 1500 gives the formatted time, then 1500ms, then the
                // status, joined by middle dots.
                val subtitle = recordedAt + " \u00b7 " + duration + "ms \u00b7 " + status
                val subtitleStyle = (composer.j(typography) as t0.r7_2).o
                t0.m7_2.b(
                    subtitle, null, q_2.d, 0L, null, null, w2.i_2.m, 0L, null, 0L, 0, false, 0, 0,
                    subtitleStyle, composer, 384, 0, 65466,
                )
                // This composer.q(true) comes after the column's two texts and before the button,
                // and the second one follows the button, pairing with the two composer.e0() calls.
                composer.q(true)
                val invalid = composer.f(onClick) or composer.f(record)
                var onClickAction = composer.P()
                // The handler is rebuilt only when composer.f flags onClick or record, or when the
                // slot read by composer.P() holds w0.l_2.a. Otherwise the stored object is reused
                // and passed to the icon button.
                if (invalid || onClickAction == w0.l_2.a) {
                    onClickAction = ClickableHandler(3, onClick, record)
                    composer.l0(onClickAction)
                }
                t0.q4_2.i(
                    onClickAction as Function0<Unit>, null, false, null, EchoComposableLambdas.iconButtonContent,
                    composer, 196608, 30,
                )
                composer.q(true)
                composer.q(false)
            }
            Unit
        }
        1 -> {
            val itemScope = first as d0.d_2
            val index = (second as Number).toInt()
            val composer = third as w0.p_2
            val changed = (fourth as Number).toInt()
            val onClick = arg as Function1<*, *>
            val dirty = if ((changed and 6) == 0) changed or (if (composer.f(itemScope)) 4 else 2) else changed
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 &&
                composer.E()
            ) {
                composer.V()
            } else {
                val response = (list as List<*>)[index] as EventResponse
                composer.a0(-1790509445)
                // extra is the set of selected ids, and a card is selected when its id is in the
                // set, so an empty set selects none.
                val selected = (extra as Set<*>).contains(response.id)
                val invalid = composer.f(onClick) or composer.f(response)
                var onClickEvent = composer.P()
                // This follows the same caching as the echo row, keyed on onClick and response, so
                // an unchanged event keeps its EventIdAction object.
                if (invalid || onClickEvent == w0.l_2.a) {
                    onClickEvent = EventIdAction(onClick, response, 0)
                    composer.l0(onClickEvent)
                }
                EventScreenKt2.EventCard(response, selected, onClickEvent as Function0<Unit>, composer, 0)
                composer.q(false)
            }
            Unit
        }
        2 -> {
            val itemScope = first as d0.d_2
            val index = (second as Number).toInt()
            val composer = third as w0.p_2
            val changed = (fourth as Number).toInt()
            val onSelect = arg as Function1<*, *>
            val dirty = if ((changed and 6) == 0) changed or (if (composer.f(itemScope)) 4 else 2) else changed
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 &&
                composer.E()
            ) {
                composer.V()
            } else {
                // Each item is a pair of category key and display label, and both parts are cast
                // to String.
                val option = (list as List<*>)[index] as Pair<*, *>
                composer.a0(-370503253)
                val key = option.first as String
                val label = option.second as String
                // Every chip whose key equals extra is selected; a null extra selects none,
                // because the keys are non-null Strings.
                val selected = (extra as String?) == key
                val invalid = composer.f(onSelect) or composer.f(key)
                var onSelectKey = composer.P()
                if (invalid || onSelectKey == w0.l_2.a) {
                    onSelectKey = ClickableHandler(5, onSelect, key)
                    composer.l0(onSelectKey)
                }
                val onClick = onSelectKey as Function0<Unit>
                val labelContent = e1.i_2.d(-1726959427, ChipLabelContent(label, 1), composer)
                // The key's category color is passed both unchanged and through q_2.b with 0.15f.
                t0.v0_2.a(
                    selected, onClick, labelContent, null, false, null,
                    t0.e2_2.a(q_2.b(0.15f, EventScreenKt2.categoryColor(key)), EventScreenKt2.categoryColor(key), composer),
                    null, null, composer, 384, 3832,
                )
                composer.q(false)
            }
            Unit
        }
        3 -> {
            val itemScope = first as d0.d_2
            val index = (second as Number).toInt()
            val composer = third as w0.p_2
            val changed = (fourth as Number).toInt()
            val selectedId = arg as String?
            val dirty = if ((changed and 6) == 0) changed or (if (composer.f(itemScope)) 4 else 2) else changed
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 &&
                composer.E()
            ) {
                composer.V()
            } else {
                val log = (list as List<*>)[index] as InstructionLog
                composer.a0(-1104851758)
                // isSelected and selectedAgain are the same comparison. A null selectedId matches
                // only a log whose id is null.
                val isSelected = log.id == selectedId
                val selectedAgain = log.id == selectedId
                var related: List<*> = emptyList<Any>()
                // Related items are only listed for rows that are not selected
                if (!selectedAgain) {
                    val categoryItems = (extra as UiState).categoryItems
                    val category = log.category
                    // extra must be a UiState here. The lookup uses the trimmed category, so " PPE
                    // " finds the entry stored under "PPE". A null category looks up null, and a
                    // missing entry leaves related empty.
                    val found = categoryItems[category?.trim()] as List<*>?
                    if (found != null) {
                        related = found
                    }
                }
                InstructionScreens.InstructionLogItem(log, isSelected, related, composer, 0)
                composer.q(false)
            }
            Unit
        }
        4 -> {
            val itemScope = first as d0.d_2
            val index = (second as Number).toInt()
            val composer = third as w0.p_2
            val changed = (fourth as Number).toInt()
            val viewModel = arg as WorkPlanViewModel
            val dirty = if ((changed and 6) == 0) changed or (if (composer.f(itemScope)) 4 else 2) else changed
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 &&
                composer.E()
            ) {
                composer.V()
            } else {
                val document = (list as List<*>)[index] as WorkPlanDocument
                composer.a0(-400228118)
                // Case 4 tracks its inputs with composer.h rather than composer.f, and the open
                // handler depends on both viewModel and document.
                val invalid = composer.h(viewModel) or composer.h(document)
                var onOpen = composer.P()
                if (invalid || onOpen == w0.l_2.a) {
                    onOpen = ClickableHandler(18, viewModel, document)
                    composer.l0(onOpen)
                }
                val onOpenClick = onOpen as Function0<Unit>
                val documentChanged = composer.h(document)
                var onSecondary = composer.P()
                // The secondary handler is rebuilt only when document changes. The w0.y0_2 from
                // extra is not checked, so the first one captured stays in use while the document
                // is the same.
                if (documentChanged || onSecondary == w0.l_2.a) {
                    onSecondary = ClickableHandler(19, document, extra as w0.y0_2)
                    composer.l0(onSecondary)
                }
                WorkPlanCardKt.WorkPlanCard(document, onOpenClick, onSecondary as Function0<Unit>, composer, 0)
                composer.q(false)
            }
            Unit
        }
        else -> {
            val animatedScope = first as v.f_2
            // Here second is an entry, not an index, and may be null; this case has no
            // changed-flag check.
            var entry = second as c7.l_2?
            val composer = third as w0.p_2
            // When the flag held by arg is true, the given entry is used as it is; otherwise it
            // must still be among the visible entries held by extra.
            if (!((arg as w0.y0_2).value as Boolean)) {
                // Use the last visible entry equal to this one, or none
                val visibleEntries = (extra as w0.l2_2).value as List<*>
                // For visible entries [A, B, A] and entry A, the backward walk matches the third
                // element. An entry that is absent from the list becomes null.
                val iterator = visibleEntries.listIterator(visibleEntries.size)
                var found: Any? = null
                while (iterator.hasPrevious()) {
                    val candidate = iterator.previous()
                    if (entry == candidate as c7.l_2?) {
                        found = candidate
                        break
                    }
                }
                entry = found as c7.l_2?
            }
            // A null entry draws nothing. Otherwise the entry, list as f1.c_2, and content built
            // from entry and animatedScope go to bg.l_2.e.
            if (entry != null) {
                bg.l_2.e(
                    entry, list as f1.c_2,
                    e1.i_2.d(-1263531443, c0.u_2(5, entry, animatedScope), composer), composer, 384,
                )
            }
            Unit
        }
    }
}
