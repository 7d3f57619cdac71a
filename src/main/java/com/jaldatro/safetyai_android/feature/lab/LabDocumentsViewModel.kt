package com.jaldatro.safetyai_android.feature.lab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import cache.LabDocPageCache
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiSuccess

// 실험실 문서 보기.
// 캐시 우선 로드, 캐시에 없으면 네트워크에서 가져와 디스크에 저장.
class LabDocumentsViewModel(
    private val labApi: LabApi,
    private val cache: LabDocPageCache,
) : ViewModel() {

    private val _pages = MutableStateFlow<LabLoadingState>(LabLoadingState.Loading)
    val pagesFlow: StateFlow<LabLoadingState> = _pages.asStateFlow()

    private val _current = MutableStateFlow<PageState?>(null)
    val currentStateFlow: StateFlow<PageState?> = _current.asStateFlow()

    /**
     * 캐시에 있으면 즉시 바이트 반환, 없으면 네트워크 페치 → 디스크 저장 → 반환.
     * 오류 시 null을 반환하고 호출부에서 에러 메시지를 표시해야 함.
     */
    suspend fun loadDocumentBytes(
        doc: LabDocumentResponse,
        pageNo: Int,
        allowMiss: Boolean = false,
    ): ByteArray? {
        val docId = doc.id
        val docSha256 = doc.sha256

        // 캐시 히트
        val cached = withContext(Dispatchers.IO) { cache.read(docId, docSha256, pageNo) }
        // Entries are keyed with sha256, so a changed document misses the cache and is refetched.
        if (cached != null) return cached

        // 네트워크 페치
        val response = ApiHelper.safeApiCall { labApi.getDocumentPage(doc.id, pageNo) }
        // 실패: null
        if (response !is ApiSuccess) return null

        val fetched: ByteArray? = withContext(Dispatchers.IO) { response.data.bytes() }

        // 디스크 저장
        if (fetched != null) {
            withContext(Dispatchers.IO) { cache.write(docId, docSha256, pageNo, fetched) }
            return fetched
        }
        return null
    }

    /**
     * 페이지 선택: 선택 쪽 우선 로드, 인접 쪽(pageNo ± 1) 선로드.
     */
    fun selectPage(pageNo: Int) {
        // Does nothing until a document is open.
        val current = _current.value ?: return
        // Clear the old bytes first so the previous page is not shown while the new one loads.
        _current.value = current.copy(pageNo = pageNo, bytes = null, loading = true, error = null)

        viewModelScope.launch {
            val doc = current.doc
            val bytes = loadDocumentBytes(doc, pageNo, allowMiss = false)

            val state = _current.value
            // Discard the result if another page was selected while this one loaded, so a slow
            // earlier load never overwrites the newer page.
            if (state != null && state.pageNo == pageNo) {
                _current.value = if (bytes != null) {
                    state.copy(bytes = bytes, loading = false)
                } else {
                    state.copy(
                        loading = false,
                        error = "이 쪽을 아직 받지 못했습니다.\n온라인일 때 열면 저장됩니다."
                    )
                }

                // 인접 쪽 선로드
                listOf(pageNo - 1, pageNo + 1).forEach { neighbor ->
                    val count = state.pageCount
                    // Pages start at 1; with pageNo 1 only page 2 is preloaded. An unknown
                    // pageCount allows any page above zero.
                    if (neighbor >= 1 && (count == null || neighbor <= count)) {
                        // The preload result is dropped; it only fills the cache for later
                        // selection.
                        launch(Dispatchers.IO) { loadDocumentBytes(doc, neighbor) }
                    }
                }
            }
        }
    }
}
