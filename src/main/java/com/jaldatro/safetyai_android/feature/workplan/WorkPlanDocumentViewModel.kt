/*
 * Holds the screen state for a work plan's documents: the document list, the opened document with
 * its editable form values and work-type selection, and the photo slot being uploaded. Each piece
 * of state lives in a MutableStateFlow, and user-facing messages go out as one-off events through
 * a buffered channel. `workPlanId` must be set, normally through `selectWorkPlan`, before listing
 * or uploading, because those calls pass it as-is. Opening a document starts
 * `DeleteDocumentLambda` with id 1, and `startPolling` keeps refreshing the detail until form
 * extraction ends. Uploads copy the picked Uri into a cache file, send it as multipart and delete
 * the file once the request has returned.
 */
package com.jaldatro.safetyai_android.feature.workplan

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanDocumentApi
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioOption
import com.jaldatro.safetyai_android.data.remote.dto.SignedUrlResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocument
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentListResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import net.zenbevio.ApiHelper.safeApiCall
import uistate.LabUiState
import android.net.Uri
import android.content.Intent
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

class WorkPlanDocumentViewModel(
    internal val appContext: Context,
    internal val workPlanDocumentApi: WorkPlanDocumentApi
) : ViewModel() {
    // 작업계획서 목록 상태.
    private val _documentList = MutableStateFlow<LabUiState<List<WorkPlanDocument>>>(LabUiState.Loading)
    val documentList: StateFlow<LabUiState<List<WorkPlanDocument>>> = _documentList.asStateFlow()

    // 선택된 작업계획서 ID.
    private val _selectedDocumentId = MutableStateFlow<String?>(null)
    val selectedDocumentId: StateFlow<String?> = _selectedDocumentId.asStateFlow()

    // 옵션 목록.
    private val _options = MutableStateFlow<List<TbmScenarioOption>>(emptyList())
    val options: StateFlow<List<TbmScenarioOption>> = _options.asStateFlow()

    // 옵션 선택 ID.
    private val _selection = MutableStateFlow<Set<String>>(emptySet())
    val selection: StateFlow<Set<String>> = _selection.asStateFlow()

    // 진행 상태.
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    // 에러 상태.
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // 이벤트 구조.
    internal val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    // 작업계획 ID.
    var workPlanId: String = ""

    // 작업계획서 목록 조회.
    suspend fun loadDocuments() {
        // The call is typed `Any`, so on success the data is cast to
        // `WorkPlanDocumentListResponse` in the branch below.
        val response = safeApiCall<Any> { workPlanDocumentApi.listDocuments(workPlanId) }
        // ApiEmpty becomes NetworkError, and an error response puts its HTTP code into the
        // message; a 404, for example, ends with "(404)".
        val result: LabUiState<List<WorkPlanDocument>> = when (response) {
            is ApiSuccess -> LabUiState.Success((response.data as WorkPlanDocumentListResponse).items)
            is ApiEmpty -> LabUiState.NetworkError
            is ErrorResponse -> LabUiState.Error("작업계획서를 불러오지 못했습니다 (${response.code})")
        }
        // The list is set to Loading only at creation, so on a reload the old list stays on screen
        // until the new result replaces it.
        _documentList.value = result
    }

    // 옵션 리셋.
    fun resetSelections() {
        _selectedDocumentId.value = null
        _options.value = emptyList()
        _selection.value = emptySet()
    }

    /**
     * The id is stored before the load starts, and the function returns before the list has
     * arrived.
     */
    fun selectWorkPlan(workPlanId: String) {
        this.workPlanId = workPlanId
        viewModelScope.launch {
            loadDocuments()
        }
    }

    /** The opened document, its form values and its work types. */
    internal val documentDetailState = MutableStateFlow<WorkPlanDocumentDetail?>(null)
    /**
     * Form values keyed by field; `setValue` writes them and a READY poll result replaces them.
     */
    internal val formDataState = MutableStateFlow<Map<String, Any?>>(emptyMap())
    /**
     * Work types chosen for the opened document, kept apart from the option `selection` above.
     */
    internal val selectionState = MutableStateFlow<Set<String>>(emptySet())

    /** Slot key of the photo being attached, null when none is. */
    internal val attachingKey = MutableStateFlow<String?>(null)
    /**
     * The Job of the coroutine currently running `startPolling`, so that a new poll or
     * `closeDocument` can cancel it.
     */
    private var pollJob: kotlinx.coroutines.Job? = null

    /** Opens the document [documentId]: its detail replaces the one shown. */
    fun openDocument(documentId: String) {
        // The id is set at once, before the launched coroutine fetches anything.
        _selectedDocumentId.value = documentId
        viewModelScope.launch { DeleteDocumentLambda(1, this@WorkPlanDocumentViewModel, documentId).invoke(this) }
    }

    /** Loads the document list again, or reopens the document [documentId] when one is open. */
    fun load(documentId: String) {
        // The document is reopened only when the id is non-empty and a detail is already open;
        // `load("")` with a document open, for example, reloads the list.
        if (documentId.isNotEmpty() && documentDetailState.value != null) openDocument(documentId)
        else viewModelScope.launch { loadDocuments() }
    }

    fun delete(documentId: String) {
        // Uses the same lambda class as `openDocument`, with id 0 instead of 1.
        viewModelScope.launch { DeleteDocumentLambda(0, this@WorkPlanDocumentViewModel, documentId).invoke(this) }
    }

    /** Back from an opened document to the list. */
    fun closeDocument() {
        // Cancelling first stops the poll loop at its next suspension point, so it does not keep
        // fetching for a closed document.
        pollJob?.cancel()
        documentDetailState.value = null
        // `formDataState` and `selectionState` are not cleared here and keep their last values.
        resetSelections()
    }

    fun setValue(key: String, value: Any?) {
        // Adding the pair builds a new map, so the StateFlow sees a changed value and emits; an
        // existing key is overwritten.
        formDataState.value = formDataState.value + (key to value)
    }

    fun toggleWorkType(workType: String) {
        val current = selectionState.value
        // A new set is built each time, which adds the work type if it is missing and removes it
        // if it is there.
        selectionState.value = if (workType in current) current - workType else current + workType
    }

    /**
     * Polls the document every 3 s, up to 20 times, until its form extraction is READY or
     * FAILED; the latest detail is kept on every answer.
     */
    suspend fun startPolling(documentId: String) {
        pollJob?.cancel()
        // Saves the Job of the calling coroutine only after the previous one is cancelled, so a
        // later call or `closeDocument` can stop this loop.
        pollJob = kotlinx.coroutines.currentCoroutineContext()[kotlinx.coroutines.Job]
        // At most 20 rounds of 3 s, about 60 s, with the first request only after the first wait.
        // If neither status arrives, the function ends without a message and the detail keeps the
        // last answer.
        repeat(20) {
            delay(3000)
            val res = safeApiCall { DocumentRequestLambda(2, this, documentId).invoke() as WorkPlanDocumentDetail }
            // Failed or empty answers are skipped but still use up one of the 20 rounds.
            if (res is ApiSuccess) {
                val doc = res.data
                documentDetailState.value = doc
                when (doc.extractStatus) {
                    "READY" -> {
                        // A null `formData` becomes an empty map, and either way any values set
                        // through `setValue` are replaced.
                        formDataState.value = doc.formData ?: emptyMap()
                        eventChannel.send("서식 분석이 완료됐습니다")
                        // `repeat` is inline, so this `return` ends `startPolling` itself and not
                        // just the current round.
                        return
                    }
                    "FAILED" -> {
                        eventChannel.send("서식 분석에 실패했습니다 — 원문 PDF 로 확인하세요")
                        return
                    }
                }
            }
        }
    }

    /** Opens the document's original file in a viewer app. */
    fun openOriginalFile(doc: WorkPlanDocumentDetail, context: Context) {
        viewModelScope.launch {
            // A new signed URL is requested on every call, and only its `url` is used.
            when (val r = safeApiCall { DocumentRequestLambda(3, this@WorkPlanDocumentViewModel, doc.id).invoke() as SignedUrlResponse }) {
                is ApiSuccess -> try {
                    // NEW_TASK is needed because `context` may not be an Activity. If no app can
                    // handle ACTION_VIEW, the exception is caught and turned into a message.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(r.data.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                    eventChannel.send("파일을 열 앱이 없습니다")
                }
                is ErrorResponse -> eventChannel.send("원문을 열지 못했습니다 (${r.code})")
                is ApiEmpty -> eventChannel.send("네트워크 오류")
            }
        }
    }

    /** Uploads a PDF as a new document of the plan. */
    fun uploadPdf(uri: Uri, fileName: String) {
        viewModelScope.launch {
            var cacheFile: File? = null
            val part = runCatching {
                // The timestamp prefix keeps two uploads of the same file name from writing to the
                // same cache file.
                val file = File(appContext.cacheDir, "wpdoc_${System.currentTimeMillis()}_$fileName").also { cacheFile = it }
                appContext.contentResolver.openInputStream(uri)?.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                    ?: return@runCatching null
                MultipartBody.Part.createFormData("file", fileName, file.asRequestBody("application/pdf".toMediaType()))
            }.getOrNull()
            if (part == null) {
                // `cacheFile` is set as soon as the File object exists, so a partly written copy
                // is deleted too.
                cacheFile?.delete()
                eventChannel.send("파일을 읽지 못했습니다")
                return@launch
            }
            val text = "text/plain".toMediaType()
            val r = safeApiCall { workPlanDocumentApi.uploadDocument(workPlanId, part, fileName.toRequestBody(text), null, "true".toRequestBody(text)) }
            // The request body reads the file when it is sent, so the file can only be deleted
            // after the call has returned; it is deleted whatever the outcome.
            cacheFile?.delete()
            when (r) {
                is ApiSuccess -> {
                    eventChannel.send("작업계획서를 등록했습니다")
                    // On success the list is reloaded in the same coroutine.
                    loadDocuments()
                }
                is ErrorResponse -> eventChannel.send(if (r.code == 423) "승인 동결된 작업이라 등록할 수 없습니다" else "등록 실패 (${r.code})")
                is ApiEmpty -> eventChannel.send("네트워크 오류")
            }
        }
    }

    /**
     * Copies the picked image [uri] to the cache and uploads it into the photo slot [slotKey] of
     * [document]; the document is reloaded afterwards. 400 and 423 get their own messages.
     */
    internal suspend fun attachDocumentPhoto(slotKey: String, document: WorkPlanDocumentDetail, fileName: String, uri: Uri) {
        val attaching = attachingKey
        val messages = eventChannel

        // Set before the copy starts, so the UI can mark the slot as busy; both return paths below
        // set it back to null.
        attaching.value = slotKey
        var cacheFile: File? = null
        val part = runCatching {
            val context: Context = appContext
            val file = File(context.cacheDir, "wpdocimg_${System.currentTimeMillis()}_$fileName").also { cacheFile = it }
            val input = context.contentResolver.openInputStream(uri) ?: return@runCatching null
            input.use {
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            // The MIME type comes from the content resolver and falls back to image/jpeg when the
            // resolver has none.
            val type = context.contentResolver.getType(uri)
            MultipartBody.Part.createFormData("file", fileName, file.asRequestBody((type ?: "image/jpeg").toMediaType()))
        }.getOrNull()

        if (part == null) {
            cacheFile?.delete()
            attaching.value = null
            messages.send("\uc0ac\uc9c4\uc744 \uc77d\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4")
            return
        }

        val result = safeApiCall {
            // The plan id comes from the view model's `workPlanId`, not from `document`.
            workPlanDocumentApi.uploadDocumentFile(workPlanId, document.id, part, slotKey.toRequestBody("text/plain".toMediaType()))
        }
        cacheFile?.delete()
        attaching.value = null
        when (result) {
            is ApiSuccess -> {
                messages.send("\uc0ac\uc9c4\uc744 \ucca8\ubd80\ud588\uc2b5\ub2c8\ub2e4")
                val docId = document.id
                // The reload runs in a new coroutine with the same lambda id as `openDocument`, so
                // this function returns without waiting for it.
                viewModelScope.launch { DeleteDocumentLambda(1, this@WorkPlanDocumentViewModel, docId).invoke(this) }
            }
            is ErrorResponse -> {
                // Codes 400 and 423 get their own messages, and every other code gets a general
                // message that includes the code.
                val message = when (val code = result.code) {
                    400 -> "\uc774\ubbf8\uc9c0 \ud30c\uc77c\ub9cc \ucca8\ubd80\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4"
                    423 -> "\uc2b9\uc778 \ub3d9\uacb0\ub41c \ubb38\uc11c\ub77c \ucca8\ubd80\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4"
                    else -> "\ucca8\ubd80 \uc2e4\ud328 ($code)"
                }
                messages.send(message)
            }
            is ApiEmpty -> messages.send("\ub124\ud2b8\uc6cc\ud06c \uc624\ub958")
        }
    }
}
