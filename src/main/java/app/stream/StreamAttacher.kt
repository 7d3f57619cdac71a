package app.stream

import android.util.Log
import mediamtx.isPathAlive
import com.jaldatro.safetyai_android.data.remote.api.CameraApi
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi
import com.jaldatro.safetyai_android.data.remote.dto.ViewerRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap

/**
 * 카메라를 볼 때 셋톱박스에 뷰어 attach/detach 를 알리고,
 * mediaMTX 에서 준비된 경로가 있는지 확인한다.
 *
 * attach 로 받은 streamKey 는 [resolvedKeys] 에 캐시한다.
 */
class StreamAttacher(
    private val cameraApi: CameraApi,
    private val mediaMtxApi: MediaMtxApi,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // streamKey 캐시 (baseKey → resolvedKey). attach 가 적용됐을 때 갱신됨.
    val resolvedKeys = ConcurrentHashMap<String, String>()

    // ── mediaMTX path ready 캐시 ──────────────────────────────────
    private var readyPaths: List<String> = emptyList()
    internal var lastPathCheckTime = 0L
    private val mutex = Mutex()

    // ── 외부 접근 가능 ────────────────────────────────────────────
    // 700ms 안의 재확인은 캐시된 목록으로 답한다.
    suspend fun isPathReady(path: String): Boolean = mutex.withLock {
        // Holding the mutex while fetching makes concurrent callers wait for one request instead
        // of each querying mediaMTX.
        val now = System.currentTimeMillis()
        // lastPathCheckTime starts at 0, so the first call always fetches; later calls within 700
        // ms reuse readyPaths.
        if (now - lastPathCheckTime < 700) return readyPaths.contains(path)
        // Only ready publisher paths count; a failed call or null list caches as empty, so every
        // path reads not ready until the next refresh.
        readyPaths = try {
            mediaMtxApi.getPathList().items
                ?.filter { it.ready && isPathAlive(it) }
                ?.map { it.name }
                ?: emptyList()
        } catch (_: Exception) { emptyList() }
        // Stamped even after a failure, so errors are retried at most every 700 ms.
        lastPathCheckTime = now
        readyPaths.contains(path)
    }

    // ── attach ────────────────────────────────────────────────────

    /**
     * [target] 의 카메라에 attach 한다.
     *  - streamKey : 적용되면 응답의 키(없으면 baseKey), 아니면 baseKey.
     *  - attach의 성공 여부는 [AttachResult.applied]로 판단한다.
     */
    suspend fun attach(
        target: StreamTarget,
        sessionId: String,
        viewerId: String?,
    ): AttachResult {
        // 셋톱박스 없는 경로(deviceId/cameraId 없음)는 attach 자체를 할 수 없다(retry=false).
        if (!target.hasCameraIds) return AttachResult(target.baseKey, applied = false, retry = false)
        return try {
            // The !! below cannot throw: hasCameraIds checked both ids above.
            val teraResp = cameraApi.viewer(
                target.deviceId!!,
                target.cameraId!!,
                ViewerRequest("attach", sessionId, viewerId),
            )
            val body = teraResp.body()
            // Non-2xx and an empty 2xx body are treated alike.
            if (!teraResp.isSuccessful || body == null) {
                // HTTP 404 는 영구 결과, 그 외는 다음 하트비트에 재시도한다.
                val isPermanentMiss = teraResp.code() == 404
                Log.i(TAG, "attach ${target.baseKey} HTTP ${teraResp.code()}" +
                    if (isPermanentMiss) " — 이 서버엔 뷰어 경로가 없다" else " — 일시 실패, 다음 하트비트에 다시")
                return AttachResult(target.baseKey, applied = false, retry = !isPermanentMiss)
            }

            // 응답의 streamKey, 없으면 baseKey.
            val responseKey = if (body.applied) body.streamKey ?: target.baseKey else target.baseKey

            if (!body.applied) {
                // 200이지만 applied=false: 재시도하지 않는다(retry=false).
                Log.i(TAG, "attach ${target.baseKey} 적용 안 됨: ${body.reason}")
                return AttachResult(target.baseKey, applied = false, retry = false)
            }

            // Cached only when applied; otherwise any earlier entry for this baseKey stays.
            resolvedKeys[target.baseKey] = responseKey
            Log.i(TAG, "attach ${target.baseKey} → $responseKey " +
                "(${body.variant}, 뷰어 ${body.viewers})")
            // retry is false once applied, as nothing is left to retry.
            AttachResult(responseKey, applied = true, retry = false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "attach ${target.baseKey} 실패(일시): ${e.message}")
            // 일시 실패로 보고 다음 하트비트에 다시 시도한다.
            AttachResult(target.baseKey, applied = false, retry = true)
        }
    }

    // ── 30초 제한 안에서 판별, 시간 초과면 false ──────────────────

    suspend fun fitApplied(sessionId: String): Boolean =
        withTimeoutOrNull(30_000L) { isPathReady(sessionId) }
            ?: false

    // ── detach ────────────────────────────────────────────────────

    suspend fun detach(target: StreamTarget, sessionId: String) {
        if (!target.hasCameraIds) return
        try {
            // The response is ignored; detach never throws, failures are only logged.
            cameraApi.viewer(
                target.deviceId!!,
                target.cameraId!!,
                ViewerRequest("detach", sessionId),
            )
        } catch (e: Exception) {
            Log.w(TAG, "detach ${target.baseKey} 실패: ${e.message}")
        }
    }

    /** Non-suspending detach for dispose callbacks: runs [detach] in this attacher's own scope. */
    fun release(target: StreamTarget, sessionId: String) {
        scope.launch { detach(target, sessionId) }
    }

    companion object {
        private const val TAG = "StreamIntent"
    }
}
