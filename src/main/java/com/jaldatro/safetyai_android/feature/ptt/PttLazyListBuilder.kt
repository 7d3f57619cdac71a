/*
 * Adds one PttMemberRow per member to a lazy list, keyed by member id so rows keep their identity
 * across updates. Every row gets the same label, subtitle, expanded flag and shared expandedStates
 * map.
 */
package com.jaldatro.safetyai_android.feature.ptt

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse

class PttLazyListBuilder(
    val items: List<PttMemberResponse>,
    val label: String,
    val subtitle: String,
    val expanded: Boolean,
    val expandedStates: LinkedHashMap<String, Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Compose requires unique keys, so two members with the same id would fail here.
        scope.items(items, key = { it.id }) { member ->
            PttMemberRow(member, label, subtitle, expanded, expandedStates)
        }
    }
}
