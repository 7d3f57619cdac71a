/*
 * Reloads one page of a page state's document through the view model's loadPage, passing true as
 * the third argument.
 */
package com.jaldatro.safetyai_android.feature.event

import com.jaldatro.safetyai_android.feature.lab.LabProjectHubViewModel
import com.jaldatro.safetyai_android.feature.lab.PageState

/** [pageState] 의 문서에서 [pageIndex] 페이지를 다시 읽는다. */
internal suspend fun loadLabPage(viewModel: LabProjectHubViewModel, pageState: PageState, pageIndex: Int) {
    viewModel.loadPage(pageState.doc, pageIndex, true)
}
