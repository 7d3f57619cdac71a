package com.jaldatro.safetyai_android.feature.lab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.core.media.LabDocPageCache
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

// 실험실 문서 보기.
// 캐시 우선 로드, 캐시에 없으면 네트워크에서 가져와 디스크에 저장.
class LabDocumentsViewModel(
    val labApi: LabApi,
    private val cache: LabDocPageCache,
) : ViewModel() {

    private val _pages = MutableStateFlow<LabState>(LabLoadingState.INSTANCE)
    val pagesFlow: StateFlow<LabState> = _pages.asStateFlow()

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
            // Discard the result if another page or document was selected while this one loaded, so a
            // slow earlier load never overwrites the newer page.
            if (state != null && state.doc == doc && state.pageNo == pageNo) {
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

    /** The document list: LabLoadingState, LabReadyState(rows) or Error. */
    val state: MutableStateFlow<LabState> get() = _pages

    val pageCache: LabDocPageCache get() = cache

    private val _notices = Channel<String>(Channel.BUFFERED)

    /** Short messages for a toast. */
    val notices: Flow<String> = _notices.receiveAsFlow()

    /** Fetches one page into the cache (from the cache when it is there) and returns it. */
    suspend fun updatePage(doc: LabDocumentResponse, pageNo: Int, refresh: Boolean = false): ByteArray? =
        loadDocumentBytes(doc, pageNo, allowMiss = refresh)

    /**
     * Loads the documents of project [projectId] (of zone [projectId] when [kind] is 0): those visible
     * to devices, in their sort order, each marked when all its pages are cached; then prefetches the
     * uncached small ones.
     */
    fun loadDocuments(projectId: String, kind: Int = 1) {
        viewModelScope.launch {
            _pages.value = LabLoadingState.INSTANCE
            when (val result = ApiHelper.safeApiCall { DocumentFetchContinuation(kind, this@LabDocumentsViewModel, projectId)() }) {
                is ApiSuccess -> {
                    val rows = result.data.filter { it.visibleToDevice }.sortedBy { it.sortOrder }.map { doc ->
                        DocRow(doc, withContext(Dispatchers.IO) { cache.isCached(doc.id, doc.sha256, doc.pageCount) })
                    }
                    _pages.value = LabReadyState(rows)
                    initialOpened?.let { wanted -> rows.firstOrNull { it.doc.id == wanted }?.let { open(it.doc) } }
                    initialOpened = null
                    launch(Dispatchers.IO) { refreshDocs(rows) }
                }
                is ErrorResponse -> _pages.value = Error(result.message)
                is ApiEmpty -> _pages.value = LabOffline
            }
        }
    }

    /** Opens [doc] at its first page. */
    fun open(doc: LabDocumentResponse) {
        _current.value = PageState(doc, 1, doc.pageCount, null, true, null)
        selectPage(1)
    }

    fun close() {
        _current.value = null
    }

    /** Moves [step] pages (-1 or +1) within the document. */
    fun movePage(step: Int) {
        val current = _current.value ?: return
        val next = current.pageNo + step
        if (next < 1 || (current.pageCount != null && next > current.pageCount)) return
        selectPage(next)
    }

    // Moved from ExtractPollContinuation (kind 0): prefetch uncached documents, then mark the cached ones again.
    suspend fun refreshDocs(docs: List<DocRow>) {
        val owner = this

        val state = owner.state
            // Skips cached rows and rows over 10 pages; a null pageCount maps to Int.MAX_VALUE and
            // is dropped.
            val targets = docs.filterNot { it.cached }
                .filter { (it.doc.pageCount ?: Int.MAX_VALUE) <= 10 }
            // 필요 페이지(1..pageCount) 만 프리페치.
            for (row in targets) {
                val pc = row.doc.pageCount
                // Also gives a non-null pageCount; zero or negative counts fetch nothing.
                if (pc == null || pc < 1) continue
                // Pages are fetched one at a time, in order.
                for (pageNo in 1..pc) owner.updatePage(row.doc, pageNo, refresh = true)
            }

            // 프리페치 캐시 반영 후 캐시 마크 재계산 (스냅샷 교체로 재구성 유도)
            val cur = state.value
            // Only a ready snapshot is rebuilt; any other state is left unchanged.
            if (cur is LabReadyState) {
                state.value = LabReadyState(cur.docs.map { row ->
                    row.copy(cached = owner.pageCache.isCached(row.doc.id, row.doc.sha256, row.doc.pageCount))
                })
            }

    }

    // ── The zone's document list with its viewer (ZoneContent) ──

    val uiState: StateFlow<LabState> get() = pagesFlow
    val viewer: StateFlow<PageState?> get() = currentStateFlow

    private var initialOpened: String? = null

    /** What [load] and [retry] read (DocumentFetchContinuation): 0 the zone's lab documents, 1 the project's. */
    private var kind = 1

    /** Loads the documents of [id]; the document [initialId] is opened once it is listed. */
    fun load(id: String, initialId: String?, kind: Int = 1) {
        initialOpened = initialId
        this.kind = kind
        loadDocuments(id, kind)
    }

    fun retry(id: String) = loadDocuments(id, kind)

    /** Opens the document at [index] of the list. */
    fun open(index: Int) {
        val rows = (_pages.value as? LabReadyState)?.docs ?: return
        rows.getOrNull(index)?.let { open(it.doc) }
    }

    fun move(step: Int) = movePage(step)
}
