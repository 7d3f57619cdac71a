/*
 * One callable class stands in for many small lambdas: the index given at construction picks a
 * branch, and that branch casts its argument to the type it expects, so a mismatched argument
 * throws ClassCastException. Indexes 0 to 8 configure string nav arguments and return Unit, 9
 * makes a popUpTo inclusive, and the rest return list keys, a full-row grid span, a soft-deleted
 * message copy or sort selectors.
 */
package com.jaldatro.safetyai_android.app

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse
import com.jaldatro.safetyai_android.feature.approval.ApprovalItem
import com.jaldatro.safetyai_android.feature.chat.ChatBubble
import com.jaldatro.safetyai_android.feature.chat.ChatListItem
import com.jaldatro.safetyai_android.feature.event.eventEntries
import com.jaldatro.safetyai_android.feature.home.Tile
import com.jaldatro.safetyai_android.feature.instruction.InstructionLog
import com.jaldatro.safetyai_android.feature.instruction.MessageItem
import com.jaldatro.safetyai_android.feature.instruction.WorkItem

/** Small shared lambdas (nav argument setup, list keys, sort selectors), picked by [index]. */
class AppLambdas(private val index: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (index) {
        // Nullable with a null default, so a route can be navigated without this argument and the
        // screen then receives null.
        0 -> with(o as NavArgumentBuilder) {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
        // The argument is not nullable, and when the route leaves it out the value is "voice".
        1 -> with(o as NavArgumentBuilder) {
            type = NavType.StringType
            defaultValue = "voice"
        }
        // Branches 2 to 7 only set the type, and with no default value these arguments are
        // required in the route.
        2 -> with(o as NavArgumentBuilder) {
            type = NavType.StringType
        }
        3 -> with(o as NavArgumentBuilder) {
            type = NavType.StringType
        }
        4 -> with(o as NavArgumentBuilder) {
            type = NavType.StringType
        }
        5 -> with(o as NavArgumentBuilder) {
            type = NavType.StringType
        }
        6 -> with(o as NavArgumentBuilder) {
            type = NavType.StringType
        }
        7 -> with(o as NavArgumentBuilder) {
            type = NavType.StringType
        }
        8 -> with(o as NavArgumentBuilder) {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
        9 -> with(o as PopUpToBuilder) {
            inclusive = true
        }
        10 -> (o as ApprovalItem).key()
        // Makes the item span the whole row: in a 3-column grid maxLineSpan is 3.
        11 -> with(o as LazyGridItemSpanScope) { GridItemSpan(maxLineSpan) }
        12 -> (o as ChatListItem).key
        // A null timestamp maps to Long.MAX_VALUE, so an ascending sort puts untimed items last.
        13 -> (o as ChatListItem).timestamp ?: Long.MAX_VALUE
        14 -> (o as ChatBubble).id
        15 -> (o as ChatBubble).sortKey
        16 -> (o as ChatBubble).secondarySortKey
        17 -> (o as ChatBubble).tertiarySortKey
        // Returns a copy marked deleted, with its attachments emptied and its error cleared, while
        // every other field keeps its value.
        18 -> (o as ChatMessageResponse).copy(
            errorMessage = null,
            attachments = emptyList(),
            isDeleted = true,
        )
        19 -> (o as SafetyVideoResponse).id
        20 -> {
            o as Int
            eventEntries
            Unit
        }
        21 -> (o as EventResponse).id
        22 -> (o as Tile).type.name
        // The prefixes keep keys from different kinds or sections distinct in one lazy list, so id
        // 5 yields t-5, p-5 or l-5.
        23 -> "t-${(o as InstructionLog).id}"
        24 -> "p-${(o as MessageItem).id}"
        25 -> "l-${(o as InstructionLog).id}"
        26 -> (o as WorkItem).id
        // Branches 27, 28 and else give the three WorkItem sort keys, and every index above 28
        // reaches the tertiary key.
        27 -> (o as WorkItem).sortKey
        28 -> (o as WorkItem).secondarySortKey
        else -> (o as WorkItem).tertiarySortKey
    }
}
