package app.ixdaza

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

private const val TAG = "WorkReq"

/**
 * [IxdaZa] 의 유일한 상태 저장소.
 *
 * 요구사항 판정 데이터가 들어오는 경로는 세 개다:
 *   - 응답 ([update])
 *   - `WORK_REQUIREMENT` 알림 ([handleAlert])
 *   - 409 응답 ([handleConflict])
 * 세 경로가 공유하는 갱신 규칙은 단 하나 — 최신순([applyIfNewer]).
 */
object IxdaZaStore {
    private val requirementsFlow = MutableStateFlow<Map<String, IxdaZa>>(emptyMap())

    val requirementsState = requirementsFlow.asStateFlow()

    /** 캐시된 값. 모르면 [IxdaZa.EMPTY]. */
    fun get(workPlanId: String): IxdaZa =
        requirementsFlow.value[workPlanId] ?: IxdaZa.EMPTY

    /**
     * 응답으로 받은 요구사항을 반영한다. rev 가 같아도 받아들인다.
     */
    fun update(workPlanId: String, req: IxdaZa) {
        if (req.revision == null) return // 신호 없음 → 캐시를 건드리지 않는다
        applyIfNewer(workPlanId, req, strict = false, source = "응답")
    }

    /**
     * 409 응답 본문의 `detail` 로 캐시를 정정한다. TBM 은 미대상으로 두고, 사유와 rev 는
     * 서버 값을, 없으면 캐시 값을 쓴다. PMIS 판정과 메모는 캐시 값을 유지한다.
     */
    fun handleConflict(workPlanId: String, body: String?) {
        // A null, empty or malformed body yields a null detail, so every field falls back to the
        // cached value.
        val detail = runCatching { JSONObject(body ?: "").optJSONObject("detail") }.getOrNull()
        // The has() check keeps a missing key from reading as optInt's default of 0.
        val receivedRev = detail?.takeIf { it.has("requirements_rev") }?.optInt("requirements_rev")
        val cached = requirementsFlow.value[workPlanId] ?: IxdaZa.EMPTY
        applyIfNewer(
            workPlanId = workPlanId,
            IxdaZa(
                tbmRequired = false,
                pmisRequired = cached.pmisRequired,
                tbmNote = detail?.optString("reason")?.takeIf { !it.isBlank() && it != "null" }
                    ?: cached.tbmNote,
                pmisNote = cached.pmisNote,
                revision = receivedRev ?: cached.revision ?: 0
            ), strict = false, source = "409"
        )
    }

    /**
     * `WORK_REQUIREMENT` 알림 처리
     *
     * TRUE: 반영했음.
     * FALSE: work_plan_id 나 requirements_rev 가 없거나 최신 데이터가 아님.
     */
    fun handleAlert(alert: JSONObject): Boolean {
        val rawWorkPlanId = alert.optString("work_plan_id")
        // optString gives "" for a missing key and "null" for a JSON null, and both are rejected.
        val workPlanId = rawWorkPlanId.takeIf { !it.isBlank() && it != "null" } ?: return false

        // Absent or null flags arrive as null and are defaulted to required by fromNullable.
        val requirements = fromNullable(
            tbmRequired = alert.takeIf { it.has("tbm_required") && !it.isNull("tbm_required") }
                ?.optBoolean("tbm_required"),
            pmisRequired = alert.takeIf { it.has("pmis_required") && !it.isNull("pmis_required") }
                ?.optBoolean("pmis_required"),
            tbmNote = alert.optString("tbm_note"),
            pmisNote = alert.optString("pmis_note"),
            requirementsRev = alert.takeIf { it.has("requirements_rev") && !it.isNull("requirements_rev") }
                ?.optInt("requirements_rev"),
            source = "alert",
            workPlanId = workPlanId
        )
        // fromNullable returns EMPTY, whose revision is null, when requirements_rev is missing.
        if (requirements.revision == null) {
            Log.w(TAG, "WORK_REQUIREMENT 에 requirements_rev 가 없다 — 순서를 알 수 없어 반영하지 않는다 wp=$workPlanId")
            return false
        }
        // Alerts need a strictly higher revision, so a repeated alert with the same revision
        // returns false.
        return applyIfNewer(workPlanId, requirements, strict = true, source = "알림")
    }


    /**
     * rev 가 없으면 [IxdaZa.EMPTY].
     *
     * 플래그가 빠져 있으면 true 로 보고, 대상인 항목과 비어 있거나 "null" 인 메모는 버린다.
     */
    fun fromNullable(
        tbmRequired: Boolean?,
        pmisRequired: Boolean?,
        tbmNote: String?,
        pmisNote: String?,
        requirementsRev: Int?,
        source: String?,
        workPlanId: String
    ): IxdaZa {
        if (requirementsRev == null) return IxdaZa.EMPTY
        if (tbmRequired == null || pmisRequired == null) {
            Log.w(
                TAG,
                "requirements_rev=$requirementsRev 인데 플래그 키가 없다($source wp=$workPlanId tbm=$tbmRequired pmis=$pmisRequired)" + " — 단말 파싱 버그로 보고 true 로 처리"
            )
        }
        // A missing flag counts as required.
        val safeTbmRequired = tbmRequired ?: true
        val safePmisRequired = pmisRequired ?: true
        return IxdaZa(
            tbmRequired = safeTbmRequired,
            pmisRequired = safePmisRequired,
            tbmNote = if (safeTbmRequired || tbmNote == null || tbmNote.isBlank() || tbmNote == "null") null else tbmNote,
            pmisNote = if (safePmisRequired || pmisNote == null || pmisNote.isBlank() || pmisNote == "null") null else pmisNote,
            revision = requirementsRev
        )
    }

    /**
     * 과거 기록으로 최근 상태를 오염시키지 않는다.
     *
     * @param strict revision 이 같은 것을 수용하지 않는다 (알림 경로).
     * @return 실제로 반영했는지
     */
    private fun applyIfNewer(
        workPlanId: String, req: IxdaZa, strict: Boolean, source: String
    ): Boolean {
        var accepted = false
        // update reruns this lambda if another writer changed the map in between, so the
        // comparison is made against the latest map.
        requirementsFlow.update { cache ->
            accepted = false
            val currentRev = cache[workPlanId]?.revision ?: -1
            val incomeRev = req.revision ?: return@update cache
            // With revision 3 cached, an incoming revision of 3 is accepted for responses and 409s
            // but rejected for alerts.
            val isNewer = if (strict) { incomeRev > currentRev } else { incomeRev >= currentRev }
            if (!isNewer) {
                Log.i(TAG, "$source 무시 — rev $incomeRev ≤ 마지막 $currentRev (wp=$workPlanId)")
                return@update cache
            }
            // Only a real change is logged. An equal value is still stored and reported as
            // accepted.
            if (cache[workPlanId] != req) {
                Log.i(
                    TAG,
                    "$source 반영 wp=$workPlanId rev=$incomeRev tbm=${req.tbmRequired} pmis=${req.pmisRequired}"
                )
            }
            accepted = true
            cache + (workPlanId to req)
        }
        return accepted
    }

    /** [latest] 의 값이 [fromResponse] 보다 rev 가 크면 그것을, 아니면 [fromResponse] 를 돌려준다. */
    fun pickNewer(workPlanId: String, fromResponse: IxdaZa, latest: Map<String, IxdaZa>): IxdaZa {
        val old = latest[workPlanId]
        // Ties and null revisions favour fromResponse, and a null revision counts as -1.
        return if (old != null && (old.revision ?: -1) > (fromResponse.revision ?: -1)) old else fromResponse
    }
}
