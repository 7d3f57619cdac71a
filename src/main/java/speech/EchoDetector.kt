package speech

import android.content.Context
import android.util.Log
import app.database2.EchoRecordDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 메아리 엔진 — VAD 캡처, 구호 인식기, 감지 저장소와 상태 흐름을 보관.
 */
class EchoDetector(
    internal val context: Context,
    internal val vad: VadCapture,      // VAD 캡처
    internal val recognizer: KeywordSpotter, // 구호 인식기
    internal val echoRecordDao: EchoRecordDao, // 감지건 저장
) {
    /**
     * Volatile so detection jobs on other threads see a new work plan id; null is stored as-is.
     */
    @Volatile internal var workPlanId: String? = null   // 감지 저장 시 기록되는 작업계획 id
    // 엔진 작업용 scope
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    internal val _state = MutableStateFlow(RecordingState.IDLE)
    val state: StateFlow<RecordingState> = _state.asStateFlow()
    internal val _results = MutableStateFlow<List<Detection>>(emptyList()) // 누적형 detection 로그 (최근 50)
    /** detection 로그 (읽기 전용). */
    val results: StateFlow<List<Detection>> = _results.asStateFlow()
    // 구호 인식기에 넘기는 키워드 목록
    @Volatile internal var recentDetections: List<String> =
        SafetyTerms.stepNames + SafetyTerms.dangerWords + SafetyTerms.itemList + SafetyTerms.reportKinds
    /** 마지막 판정 결과 (accepted/미일치 공통). */
    internal val _lastResult = MutableStateFlow<LastResult?>(null)
    val lastResult: StateFlow<LastResult?> = _lastResult.asStateFlow()
    fun stopCapture() {               // VAD 캡처 중지 후 상태를 IDLE로
        // Only flips the flag the capture loop checks; it does not wait for the loop to end.
        if (vad.running) {
            vad.running = false       // VadCapture 루프 종료 신호
            Log.i("EchoVadCapture", "VAD 캡처 종료 요청")
        }
        // Reset even when capture was not running, so repeated calls just leave IDLE.
        _state.value = RecordingState.IDLE
    }
}
