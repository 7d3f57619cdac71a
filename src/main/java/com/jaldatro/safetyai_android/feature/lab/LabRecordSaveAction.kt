/*
 * Runs one of three record operations against the LabViewModel when invoked as a suspend lambda;
 * the CoroutineScope argument is not used. Kind 0 fetches today's record for spec.formCode and
 * loads its string fields into valuesMutable. Kind 1 and every other kind post the current values
 * with status CONFIRMED through labApi.saveRecord for viewModel.zoneId, set savingMutable to true
 * around the call and report the outcome on messagesChannel. Kind 1 also sends a record date and
 * the signer list and signals saveEventsChannel on success, while the other branch stores the
 * returned record id in savedRecordId instead.
 */
package com.jaldatro.safetyai_android.feature.lab

import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordSaveRequest
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse

// ── 양식 기록 작업 ──
// kind 0 = 이 구역의 오늘 기록 불러오기, 1 = 서명을 포함한 확정 저장, 그 밖 = 현재 입력값 저장.
class LabRecordSaveAction(private val viewModel: LabViewModel, private val spec: LabFormSpec, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (this.kind) {
            0 -> {
                // Only ApiSuccess is handled, so on an error or empty result the current values
                // and savedRecordId stay as they were.
                val result = ApiHelper.safeApiCall {
                    viewModel.todaysRecord(spec.formCode)
                }
                if (result is ApiSuccess) {
                    // 이 구역의 오늘 기록(프로젝트 기록이 아닌)의 id 를 기억하고, formData 중 문자열 값만 입력값으로 불러온다.
                    val rec = result.data
                    // When there is no record for today, nothing changes and loadDocs is not
                    // called.
                    if (rec != null) {
                        viewModel.savedRecordId = rec.id
                        // The map of values is replaced wholesale, and any non-string entry is
                        // dropped; for example {"a": "x", "n": 3} becomes {"a": "x"}. If formData
                        // is null, savedRecordId is still updated but the old values remain.
                        rec.formData?.let { fd ->
                            viewModel.valuesMutable.value = fd.entries
                                .filter { it.value is String }
                                .associate { it.key to it.value as String }
                        }
                        // loadDocs runs only after a record has been found for today.
                        viewModel.loadDocs()
                    }
                }
            }

            1 -> {
                viewModel.savingMutable.value = true
                // LocalDate.now() uses the device's default time zone and renders as yyyy-MM-dd.
                val recordDate = LocalDate.now().toString()
                // 입력값에 서명 목록이 있으면 "signers" 로 함께 보낸다.
                val formData = buildMap<String, Any?> {
                    putAll(viewModel.valuesMutable.value)
                    // Because signers is put after putAll, a "signers" key already in the values
                    // is overwritten; with an empty signer list, that key passes through unchanged
                    // if present.
                    if (viewModel.signersMutable.value.isNotEmpty()) {
                        put("signers", viewModel.signersMutable.value)
                    }
                }
                val req = LabRecordSaveRequest(
                    recordDate = recordDate,
                    formData = formData,
                    status = "CONFIRMED",
                )
                when (val result = ApiHelper.safeApiCall { viewModel.labApi.saveRecord(viewModel.zoneId, spec.formCode, req) }) {
                    is ApiSuccess -> {
                        viewModel.messagesChannel.trySend("${spec.name} 저장했습니다.")
                        viewModel.saveEventsChannel.trySend(Unit)
                    }

                    is ErrorResponse -> viewModel.messagesChannel.trySend(result.message)
                    is ApiEmpty -> viewModel.messagesChannel.trySend("네트워크가 끊겨 저장하지 못했습니다. 연결 후 다시 시도하십시오.")
                }
                // The flag is reset after each of the three result branches, so the UI leaves its
                // saving state whether the save worked or not.
                viewModel.savingMutable.value = false
            }

            else -> {
                viewModel.savingMutable.value = true
                // This request carries no recordDate and no signers, only the current values.
                val req = LabRecordSaveRequest(
                    formData = viewModel.valuesMutable.value,
                    status = "CONFIRMED",
                )
                when (val result = ApiHelper.safeApiCall { viewModel.labApi.saveRecord(viewModel.zoneId, spec.formCode, req) }) {
                    is ApiSuccess -> {
                        // The response data is cast to LabRecordResponse so its id can be kept for
                        // later saves or loads.
                        viewModel.savedRecordId = (result.data as LabRecordResponse).id
                        viewModel.messagesChannel.trySend("저장했습니다.")
                    }

                    is ErrorResponse -> viewModel.messagesChannel.trySend(result.message)
                    is ApiEmpty -> viewModel.messagesChannel.trySend("네트워크가 끊겨 저장하지 못했습니다.")
                }
                viewModel.savingMutable.value = false
            }
        }
    }
}
