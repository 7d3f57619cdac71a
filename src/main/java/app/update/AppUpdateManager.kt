/*
 * Filters app update offers and publishes the accepted one in `offer`, whether they come from the
 * REST check (`checkForUpdates`) or from MQTT JSON (`parseOffer`). Both paths build an
 * `AppUpdateOffer` and pass it to `handleOffer`. That method checks package and version, drops
 * duplicates and offers still in their postpone cooldown, and parks the offer in `pendingOffer`
 * while push-to-talk or streaming is active. `install` drives `OtaManager`, which calls back into
 * `resolveDownloadUrl` for a fresh URL and into the result listener registered in `init`, with
 * progress mirrored in `otaState`. A null or invalid offer withdraws whatever is shown or pending
 * through `dismissOffer`.
 */
package app.update

import android.util.Log
import net.zenbevio.ApiHelper.safeApiCall
import app.network.ApiSuccess
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.AuthApi
import javax.inject.Provider as LazyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.ptt.PttManager
import ota.Downloaded
import ota.FailedResult
import ota.OtaManager
import rennevia.StreamManager
import rennevia.StreamStatus

/**
 * 앱 업데이트 안내를 받아 걸러 내고 띄운다.
 * 다운로드/검증/설치는 [OtaManager]가 맡는다.
 */
class AppUpdateManager(
    private val authApi: AuthApi,
    private val tokenManager: TokenManager,
    val store: AppUpdateStore,
    private val otaManager: OtaManager,
    private val pttManager: LazyProvider<PttManager>,
    private val streamManager: LazyProvider<StreamManager>,
) {
    /**
     * The SupervisorJob keeps one failed launched job from cancelling the others, and the IO
     * dispatcher runs the network calls made by `checkForUpdates`.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _offer = MutableStateFlow<AppUpdateOffer?>(null)
    /** 현재 제안된 업데이트. null이면 안내할 것이 없다. */
    val offer: MutableStateFlow<AppUpdateOffer?> = _offer
    private val _otaState = MutableStateFlow<UpdateDownloadState?>(null)
    val otaState: MutableStateFlow<UpdateDownloadState?> = _otaState

    /** 바빠서 띄우지 못하고 미뤄 둔 안내. */
    var pendingOffer: AppUpdateOffer? = null

    /**
     * The callbacks are wired once per instance, so every later `OtaManager` download resolves its
     * URL and reports its outcome through this manager.
     */
    init {
        // 다운로드 직전에 주소를 다시 얻을 때 쓰인다.
        otaManager.urlResolver = ::resolveDownloadUrl
        // Success clears the download state. Failure leaves a FAILED state at 100 percent, which
        // `isUpdateInProgress` treats as not in progress, so a retry is allowed.
        otaManager.resultListener = { ok, message ->
            _otaState.value = if (ok) null else UpdateDownloadState(DownloadStatus.FAILED, 100, message ?: "설치에 실패했습니다")
        }
    }

    /**
     * 무전 기록이 남아 있거나 영상 송출이 IDLE이 아니면 바쁘다.
     * 확인하다 실패하면 바쁘지 않은 것으로 본다.
     */
    val isBusy: Boolean
        get() = try {
            // The providers are resolved on every read, so the answer reflects the current state
            // of both managers.
            pttManager.get().speakingRecords.isNotEmpty() ||
                streamManager.get().stateView.value != StreamStatus.IDLE
        } catch (e: Throwable) {
            false
        }

    /**
     * 다운로드 주소를 얻는다.
     *
     * MQTT로 받은 안내는 `/app-update/check`를 다시 불러 주소를 새로 받는다.
     * 받아낼 수 없으면 null.
     */
    private suspend fun resolveDownloadUrl(offer: AppUpdateOffer): String? {
        // Offers from the check API already carry a current URL and are used as they are. Only
        // MQTT offers are re-queried.
        if (offer.source != OfferSource.MQTT) return offer.downloadUrl
        // Any non-success result falls through to the final `return null`, so the download gets no
        // URL.
        val res = safeApiCall { authApi.appUpdate("1.9.2", 29L) }
        if (res is ApiSuccess) {
            val fresh = res.data.appUpdate
            if (fresh == null) {
                // 안내가 사라졌으면 띄운 안내도 내린다.
                Log.w(TAG, "주소를 다시 물었더니 안내가 사라졌다 — 설치하지 않는다")
                // The offer is gone on the server, so it is treated as a withdrawal: the shown and
                // pending offers are cleared and any running download is flagged as withdrawn.
                dismissOffer(""); return null
            }
            // A null fresh code never counts as a change. For example, an MQTT offer with code 30
            // and a fresh code of 31 re-enters `handleOffer` as a new key, while the stale
            // download gets no URL.
            if (fresh.versionCode != null && fresh.versionCode != offer.versionCode) {
                // 버전이 바뀌었으면 새 버전을 안내로 다시 받는다.
                Log.w(TAG, "주소를 다시 물었더니 버전이 바뀌었다(${offer.versionCode}${fresh.versionCode})")
                handleOffer(AppUpdateOffer(
                    offerId = fresh.offerId,
                    version = fresh.version,
                    versionCode = fresh.versionCode,
                    packageName = fresh.packageName,
                    downloadUrl = fresh.downloadUrl,
                    checksumSha256 = fresh.checksumSha256,
                    signingFingerprint = fresh.signingFingerprint,
                    fileSize = fresh.fileSize,
                    mandatory = fresh.mandatory,
                    notes = fresh.notes,
                    offeredAt = fresh.offeredAt,
                    source = OfferSource.CHECK_API,
                ), "")
                // Returning null stops the download of the superseded version; the new offer must
                // be accepted and installed separately.
                return null
            } else if (fresh.downloadUrl != offer.downloadUrl) {
                Log.i(TAG, "")
            }
            return fresh.downloadUrl
        }
        Log.w(TAG, "")
        return null
    }

    /**
     * 안내를 받아들일 수 있는지.
     *
     *   - 패키지가 우리 것.
     *   - versionCode가 설치된 것보다 높다. 없으면 버전 이름으로 비교한다.
     */
    private fun wouldFire(offer: AppUpdateOffer): Boolean {
        // An offer without a package name is treated as belonging to this app.
        val mine = offer.packageName ?: "com.jaldatro.safetyai_android"
        if (mine != "com.jaldatro.safetyai_android") return false
        val theirs = offer.versionCode
        // When a version code is present it alone decides: 30 passes, 29 or lower is rejected.
        if (theirs != null) return theirs > 29L
        // 앞자리 숫자끼리 차례로 비교한다.
        val theirParts = offer.version.trim().removePrefix("").substringBefore('-').split(*charArrayOf())
        val ourParts = "1.9.2".trim().removePrefix("").substringBefore('-').split(*charArrayOf())
        // Walks the longer of the two part lists, and a missing part counts as 0 through
        // `getOrNull` and `leadingNumber`.
        for (i in 0 until maxOf(theirParts.size, ourParts.size)) {
            val theirPart = leadingNumber(theirParts.getOrNull(i))
            val ourPart = leadingNumber(ourParts.getOrNull(i))
            // The first part that differs decides, and the offer passes only if its part is
            // larger.
            if (theirPart != ourPart) return theirPart - ourPart > 0
        }
        // Versions that compare equal in every part are not an update.
        return false
    }

    /**
     * 안내를 걸러 내고, 통과하면 띄운다. 바쁘면 미뤄 둔다.
     * 실제 다운로드/검증/설치는 [OtaManager]가 담당한다.
     */
    fun handleOffer(rawOffer: AppUpdateOffer?, source: String) {
        // A null offer means the server withdrew its offer.
        if (rawOffer == null) { dismissOffer(source); return }
        if (!wouldFire(rawOffer)) {
            Log.i(TAG, "${source}): ${rawOffer.packageName}@${rawOffer.versionCode} (내 것 com.jaldatro.safetyai_android@29)")
            return
        }
        // 이미 띄웠거나 미뤄 둔 것과 같은 안내는 무시한다.
        if ((_offer.value ?: pendingOffer)?.key() == rawOffer.key()) return
        // 사람이 미룬 안내는 POSTPONE_COOLDOWN_MS 동안 다시 띄우지 않는다.
        val postponedAt = store.prefs.getLong(POSTPONED_PREFIX + rawOffer.key(), 0L)
        // A stored time of 0 means never postponed. With the 14,400,000 ms cooldown, an offer
        // postponed 3 hours ago is skipped and one postponed 5 hours ago is shown again.
        if (postponedAt != 0L && System.currentTimeMillis() - postponedAt < POSTPONE_COOLDOWN_MS) {
            Log.d(TAG, "${source}): 사람이 미뤘다 — ${rawOffer.version}")
            return
        }

        if (isBusy) {
            Log.i(TAG, "${source}): 무전·송출 중이다 — 끝난 뒤에 묻는다 (${rawOffer.version})")
            // A later busy-time offer replaces the earlier pending one, so only the latest is
            // kept.
            pendingOffer = rawOffer
            return
        }

        Log.i(TAG, "${source}): ${rawOffer.version} (code=${rawOffer.versionCode}) mandatory=${rawOffer.mandatory}")
        // Pending is cleared before publishing, so the same offer is never both shown and pending.
        pendingOffer = null
        _offer.value = rawOffer
    }

    /** 서버에 업데이트 안내가 있는지 확인한다. */
    fun checkForUpdates() {
        // 로그인 전에는 확인하지 않는다.
        if (tokenManager.getAccessToken().isNullOrBlank()) {
            // Without an access token the check API is never called.
            Log.d(TAG, "안내 확인 건너뜀 — 아직 로그인하지 않았다")
            return
        }
        scope.launch {
            val res = safeApiCall { authApi.appUpdate("1.9.2", 29L) }
            if (res is ApiSuccess) {
                val fresh = res.data.appUpdate
                // A successful response with no update withdraws any current offer. A failed call
                // changes nothing.
                handleOffer(fresh?.let {
                    AppUpdateOffer(
                        offerId = it.offerId,
                        version = it.version,
                        versionCode = it.versionCode,
                        packageName = it.packageName,
                        downloadUrl = it.downloadUrl,
                        checksumSha256 = it.checksumSha256,
                        signingFingerprint = it.signingFingerprint,
                        fileSize = it.fileSize,
                        mandatory = it.mandatory,
                        notes = it.notes,
                        offeredAt = it.offeredAt,
                        source = OfferSource.CHECK_API,
                    )
                }, "홈을 열었다 · 안내 폴")
            }
        }
    }

    /** 띄운 안내를 내리고, 설치 중이 아니면 다운로드도 거둔다. */
    private fun dismissOffer(source: String) {
        // Postponement cleanup and logging cover the pending offer too when nothing is shown.
        val shown = _offer.value ?: pendingOffer
        if (shown != null) {
            Log.w(TAG, "${source}): ${shown.version} — 뜬 안내를 내리고 받던 파일을 지운다")
            // Removing the postpone mark lets the same key appear at once if it is offered again
            // later.
            store.prefs.edit().remove(POSTPONED_PREFIX + shown.key()).apply()
        }
        _offer.value = null
        pendingOffer = null
        // 설치 중인 것은 되돌릴 다운로드가 없으므로 그대로 둔다.
        if (_otaState.value?.status != DownloadStatus.INSTALLING) {
            // This is skipped while installing, so an install already handed off keeps its state.
            if (otaManager.downloading) {
                Log.w("OtaManager", "안내가 철회되었다")
                // This only sets the flag on `OtaManager`; any running download is not stopped
                // from here.
                otaManager.withdrawn = true
            }
            _otaState.value = null
        }
    }

    /** MQTT로 받은 안내를 읽어 처리한다. 안내가 없거나 필수 값이 비면 null로 넘긴다. */
    fun parseOffer(json: JSONObject) {
        // A payload without an `offer` object becomes null, which withdraws the current offer.
        val offer = json.optJSONObject("offer")?.let { o ->
            val v = o.optString("version", "")
            val url = o.optString("download_url", "")
            // An offer missing a version or a download URL is also treated as a withdrawal rather
            // than ignored.
            if (v.isBlank() || url.isBlank()) null
            else AppUpdateOffer(
                offerId = o.optString("offer_id", "").ifBlank { null },
                version = v,
                versionCode = if (o.isNull("version_code")) null else o.optLong("version_code"),
                packageName = o.optString("package", "").ifBlank { null },
                downloadUrl = url,
                checksumSha256 = o.optString("checksum_sha256", "").ifBlank { null },
                signingFingerprint = o.optString("signing_fingerprint", "").ifBlank { null },
                fileSize = if (o.isNull("file_size")) null else o.optLong("file_size"),
                mandatory = o.optBoolean("mandatory", false),
                notes = o.optString("notes", "").ifBlank { null },
                offeredAt = o.optString("offered_at", "").ifBlank { null },
                source = OfferSource.MQTT,
            )
        }
        handleOffer(offer, "")
    }

    /** True while an update is downloading, being checked or installing. */
    fun isUpdateInProgress(): Boolean =
        otaManager.downloading || _otaState.value?.status.let { it != null && it != DownloadStatus.FAILED }

    /** Downloads, checks and installs [offer] through [OtaManager], reporting each step in [otaState]. */
    suspend fun install(offer: AppUpdateOffer) {
        // A second call is refused while a download runs or a non-failed state exists.
        if (isUpdateInProgress()) return
        // The state is set before the download starts, so `isUpdateInProgress` reports true while
        // it runs.
        _otaState.value = UpdateDownloadState(DownloadStatus.DOWNLOADING)
        // Each progress step from `OtaManager` replaces the whole state.
        when (val result = otaManager.download(offer) { step, percent -> _otaState.value = UpdateDownloadState(step, percent) }) {
            is FailedResult -> _otaState.value = UpdateDownloadState(DownloadStatus.FAILED, 0, result.message)
            is Downloaded -> {
                // The state is marked INSTALLING before the handoff, so `dismissOffer` leaves it
                // in place.
                _otaState.value = UpdateDownloadState(DownloadStatus.INSTALLING, 100)
                try {
                    // A successful start returns here. The final outcome arrives through the
                    // result listener set in `init`.
                    otaManager.install(result.file)
                } catch (e: Exception) {
                    Log.e(TAG, "install failed", e)
                    _otaState.value = UpdateDownloadState(DownloadStatus.FAILED, 100, "설치를 시작하지 못했습니다: ${e.message}")
                }
            }
        }
    }

    /**
     * Only the leading digits are read, so "3rc" gives 3, while "rc1", an empty token and null all
     * give 0.
     */
    private fun leadingNumber(token: String?): Int =
        token?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0

    private companion object {
        const val TAG = "AppUpdate"
        /**
         * Combined with `AppUpdateOffer.key()`, this prefix forms the preference key that stores
         * the postpone time.
         */
        const val POSTPONED_PREFIX = "postponed:"
        // 4시간
        const val POSTPONE_COOLDOWN_MS = 14_400_000L
    }
}
