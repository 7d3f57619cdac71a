/*
 * Uploads one video segment on the IO dispatcher in three sequential steps: register it with the
 * API to get a recording id and upload URL, PUT the raw file to that URL with OkHttp, then confirm
 * with the file's SHA-256, size and duration. Every failure ends as Err rather than propagating,
 * whether it is a missing field, a non-success PUT or a thrown exception. Ok is returned only
 * after confirm completes.
 */
package com.jaldatro.safetyai_android.feature.tbm

import android.util.Log
import com.jaldatro.safetyai_android.data.remote.dto.RecordingConfirmRequest
import com.jaldatro.safetyai_android.data.remote.dto.RecordingInitRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** Uploads one recorded segment: init, PUT of the file, then confirm. */
suspend fun uploadSegment(
    file: File,
    repo: TbmRecordingRepository,
    token: () -> String,
    projectId: String,
    tag: String,
    note: String,
): TbmCallback = withContext(Dispatchers.IO) {
    try {
        // Reject a missing or empty recording file.
        if (!file.exists() || file.length() == 0L) {
            return@withContext Err("녹화 파일이 비어 있습니다")
        }
        val sizeBytes = file.length()
        // Size and duration are measured once and sent unchanged to both init and confirm.
        val durationSec = repo.probeDurationSec(file)

        // 1) init → upload URL.
        val initDto = repo.api.recordingInit(
            token(),
            projectId,
            RecordingInitRequest(tag, null, note, durationSec, sizeBytes),
        )
        // Either missing field stops the flow before the PUT.
        val recordingId = initDto.recordingId
            ?: return@withContext Err("recording_id 없음")
        val presignedUrl = initDto.uploadUrl
            ?: return@withContext Err("업로드 URL 없음")

        // 2) MinIO PUT; a relative URL is resolved against the configured server host.
        val target = if (presignedUrl.startsWith("http")) presignedUrl else
            "https://${repo.serverConfig.getEndpoint()}$presignedUrl"
        val putReq = Request.Builder()
            .url(target)
            .put(file.asRequestBody("video/mp4".toMediaType()))
            .build()
        // use closes the response even on the early return below; the body is read only to log at
        // most 300 characters.
        repo.okHttpClient.newCall(putReq).execute()
            .use { resp ->
                if (!resp.isSuccessful) {
                    Log.e("TbmRecordingRepo", "MinIO PUT failed: ${resp.code} ${resp.body?.string()?.take(300)}")
                    return@withContext Err("영상 업로드 실패(${resp.code})")
                }
            }

        // 3) confirm with checksum, size and duration.
        repo.api.recordingConfirm(
            token(),
            projectId,
            RecordingConfirmRequest(recordingId, repo.fileSha256(file), sizeBytes, durationSec),
        )
        Log.i("TbmRecordingRepo", "segment uploaded id=$recordingId ${sizeBytes}B ${durationSec}s")
        Ok(
            recordingId = recordingId,
            segmentUrl = initDto.segmentUrl,
            durationSec = durationSec,
            sizeBytes = sizeBytes,
        )
    } catch (e: Exception) {
        Log.e("TbmRecordingRepo", "uploadSegment failed", e)
        // An exception without a message gets a fixed fallback text.
        Err(e.message ?: "영상 업로드 오류")
    }
}
