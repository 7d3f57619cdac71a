package uistate

import com.jaldatro.safetyai_android.data.remote.dto.SafetyNotice

/** The safety-news list state: the notices shown, none until the feed arrives. */
object NoticeListState {
    val initial: List<SafetyNotice> = emptyList()
}
