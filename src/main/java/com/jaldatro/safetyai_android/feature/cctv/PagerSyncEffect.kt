/*
 * Suspends while jumping the pager to a page with scrollToPage, without animation.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.pager.PagerState

suspend fun PagerState.scrollPagerToPage(page: Int) {
    scrollToPage(page)
}
