/*
 * Implements a one-argument function whose behaviour is chosen by an integer kind, and reads four
 * captured values whose types depend on that kind. Kinds 1, 2 and 4 add items to a LazyListScope.
 * Kind 0 wraps renderer and player objects in a RendererDisposable, and kind 3 builds a
 * SurfaceView from a Context. Any other kind updates one row of echo_record_queue through a
 * SQLiteConnection. Each caller must pair a kind with captured values and an argument of matching
 * types, because every branch casts unchecked and a mismatch throws ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.cctv

import android.content.Context
import android.view.SurfaceView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.sqlite.SQLiteConnection
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlComposeLambda
import com.jaldatro.safetyai_android.feature.approval.ThenByComparator
import com.jaldatro.safetyai_android.feature.lab.LabItemContent
import com.jaldatro.safetyai_android.feature.lab.LabItemKeyMapper
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectActionContent
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.lab.project.ProjectActions
import com.jaldatro.safetyai_android.feature.lab.project.RecordsReady
import com.jaldatro.safetyai_android.feature.news.DispatchLambda
import com.jaldatro.safetyai_android.feature.ptt.PttSortComparator
import com.jaldatro.safetyai_android.feature.rennevia.SurfaceCallbackAdapter
import com.jaldatro.safetyai_android.feature.workplan.ListItemAccessor
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanMapper
import org.webrtc.SurfaceViewRenderer
import state.UiState
import state.UiStateSuccess
import app.tasks.MultiActionLambda
import app.webrtc.WebRtcManager
import app.webrtc.WhepPlayer

/**
 * [kind] 값에 따라 서로 다른 람다 본문을 실행하는 Function1.
 * 캡처한 네 값의 의미는 [kind]마다 다르다.
 */
class CctvUiDispatcher(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Takes the lab-records arguments in a different order, then stores viewModel as second and
     * showHeader as third and fixes kind to 1, so they match the casts in branch 1.
     */
    constructor(
        records: RecordsReady,
        showHeader: w0.l2_2,
        viewModel: LabProjectViewModel,
        onRecordClick: Function1<*, *>,
    ) : this(records, viewModel, showHeader, onRecordClick, 1)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val renderer = first as SurfaceViewRenderer
                val whepPlayer = second as WhepPlayer
                val state = third as w0.l2_2
                val manager = fourth as WebRtcManager
                // The four captured values and the fixed tag 0 are handed to RendererDisposable,
                // and that object is returned to the caller instead of Unit.
                return RendererDisposable(renderer, whepPlayer, state, manager, 0)
            }
            1 -> {
                val recordsReady = first as RecordsReady
                val records = recordsReady.records
                val showHeader = third as w0.l2_2
                val viewModel = second as LabProjectViewModel
                val onRecordClick = fourth as Function1<*, *>
                val scope = arg as LazyListScope
                // The header action item is added only when showHeader's value is true; that value
                // must be a Boolean or the cast fails.
                if (showHeader.value as Boolean) {
                    val actionContent = LabProjectActionContent(viewModel, 2)
                    scope.item(content = composableLambdaInstance(-1378140219, true, actionContent))
                }
                val aiControlContent = AiControlComposeLambda(recordsReady, 13)
                // Items are emitted in a fixed order: optional header, AI control item,
                // empty-state item, one item per record, then a trailing item. With showHeader
                // false and 3 records this gives 1 + 3 + 1 = 5 items.
                scope.item(content = composableLambdaInstance(-1423530624, true, aiControlContent))
                // The empty-state item appears only when there are no records, and it then sits
                // between the AI control item and the trailing item.
                if (records.isEmpty()) {
                    val emptyContent = ProjectActions(showHeader, 0)
                    scope.item(content = composableLambdaInstance(-724277394, true, emptyContent))
                }
                val keyMapper = LabItemKeyMapper(15)
                val size = records.size
                val key = MultiActionLambda(26, keyMapper, records)
                val contentType = CctvRowItem(records, 18)
                val itemContent = WorkPlanViewModel(records, onRecordClick, 7)
                // The key, contentType and item-content lambdas all capture the same records list,
                // so the index that items() passes refers to the same record in each one.
                scope.items(size, key, contentType, composableLambdaInstance(-632812321, true, itemContent))
                scope.item(content = LabProjectComposablesKt.composable27)
            }
            2 -> {
                val entries = first as List<Any?>
                val primaryText = second as String
                val secondaryText = third as String
                val onEntryClick = fourth as Function1<*, *>
                val scope = arg as LazyListScope
                val keyMapper = LabItemKeyMapper(22)
                val size = entries.size
                val key = DispatchLambda(2, keyMapper, entries)
                val contentType = CctvRowItem(entries, 24)
                val itemContent = LabItemContent(entries, primaryText, secondaryText, onEntryClick, 2)
                // This branch has no header or trailer, so the list shows exactly entries.size
                // items, and each one captures both text strings and the click handler.
                scope.items(size, key, contentType, composableLambdaInstance(-632812321, true, itemContent))
            }
            3 -> {
                val onViewCreated = first as Function1<SurfaceView, Any?>
                val onSurfaceCreated = second as we.a_2
                val onSurfaceChanged = third as we.o_2
                val onSurfaceDestroyed = fourth as we.a_2
                val context = arg as Context
                val view = SurfaceView(context)
                // onViewCreated receives the new view before the holder callback is registered, so
                // it runs before any surface callback can fire.
                onViewCreated.invoke(view)
                // The adapter routes the holder's created, changed and destroyed events to the
                // three captured handlers, which were passed in that order.
                view.holder.addCallback(
                    SurfaceCallbackAdapter(onSurfaceCreated, onSurfaceChanged, onSurfaceDestroyed),
                )
                // Returns the SurfaceView itself; the callbacks stay registered on its holder for
                // the view's lifetime.
                return view
            }
            4 -> {
                val uiState = first as UiState
                val selection = second as Map<*, *>
                val onItemClick = third as Function1<*, *>
                val onItemAction = fourth as Function1<*, *>
                val scope = arg as LazyListScope
                // Expects a UiStateSuccess whose data is iterable; any other UiState fails this
                // cast.
                val items = (uiState as UiStateSuccess).data as Iterable<Any?>
                val primarySelector = WorkPlanMapper(9)
                val secondarySelector = WorkPlanMapper(10)
                val tertiarySelector = WorkPlanMapper(11)
                val byPrimary = ThenByComparator(primarySelector, 4)
                val bySecondary = PttSortComparator(byPrimary, secondarySelector, 2)
                // The list is sorted once, before the key, contentType and content lambdas are
                // built, so all of them index into the same sorted order.
                val sorted = items.sortedWith(PttSortComparator(bySecondary, tertiarySelector, 1))
                val keyMapper = WorkPlanMapper(12)
                val size = sorted.size
                val key = DispatchLambda(9, keyMapper, sorted)
                val contentType = ListItemAccessor(sorted, 4)
                val itemContent = LabItemContent(sorted, selection, onItemClick, onItemAction)
                scope.items(size, key, contentType, composableLambdaInstance(-632812321, true, itemContent))
            }
            else -> {
                val transcript = first as String?
                val audioUrl = second as String?
                val serverRecordId = third as String?
                val id = fourth as String
                val connection = arg as SQLiteConnection
                // COALESCE keeps a server_record_id that is already stored, and writes the given
                // one only when the column is still NULL. Transcript and audio_url are always
                // overwritten, even with NULL.
                val statement = connection.prepare(
                    "UPDATE echo_record_queue SET transcript = ?, audio_url = ?, server_record_id = COALESCE(server_record_id, ?) WHERE id = ?",
                )
                try {
                    // Parameter indexes start at 1. Each nullable value is bound as SQL NULL when
                    // absent, while id is non-null and is always bound as text.
                    if (transcript == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, transcript)
                    }
                    if (audioUrl == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, audioUrl)
                    }
                    if (serverRecordId == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, serverRecordId)
                    }
                    statement.bindText(4, id)
                    // A single step runs the UPDATE; if no row has this id, nothing changes.
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
        // Kinds 1, 2, 4 and the database branch all end here and return Unit; only kinds 0 and 3
        // return an object.
        return Unit
    }
}
