/*
 * Captures microphone audio in 640-byte reads, turns each read into a dBFS level and passes it to
 * the speech detector, which signals where utterances start and end. Outside an utterance, reads
 * go into a rolling pre-roll buffer. A start signal seeds a new segment with that pre-roll, and
 * later reads are appended to it. An end signal that is not too short hands the bytes to
 * saveSegment.
 */
package voice

import android.media.AudioRecord
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import android.util.Log
import speech.SpeechDetector
import speech.SpeechEnd
import speech.SpeechStart
import speech.VadCapture
import speech.VadState
import java.io.ByteArrayOutputStream
import kotlin.math.log10
import kotlin.math.sqrt

private const val TAG = "EchoVadCapture"

/**
 * Only builds and returns a suspend lambda; recording starts when the caller invokes it, and it
 * runs until running turns false or a read fails.
 */
fun VadCapture.runVadLoop(
    record: AudioRecord,
    detector: SpeechDetector,
    onSegment: (java.io.File, Long) -> Unit,
): suspend () -> Unit = {
    val buffer = ByteArray(640)
    val preRoll = ArrayDeque<ByteArray>(16)
    var segment: ByteArrayOutputStream? = null

    // 시스템 NS(노이즈 억제) + AGC(자동 게인) 부착 (지원 기기 대상)
    var ns: NoiseSuppressor? = null
    var agc: AutomaticGainControl? = null

    try {
        record.startRecording()
        // record는 APP 생성 AudioRecord 자원이라 finally에서 정리한다

        if (nsAgcEnabled) {

            // 시스템 NS/AGC 부착 — 지원 기기에서만(미지원이거나 실패하면 null 유지)
            if (NoiseSuppressor.isAvailable()) {
                ns = runCatching { NoiseSuppressor.create(record.audioSessionId).apply { enabled = true } }.getOrNull()
            }
            if (AutomaticGainControl.isAvailable()) {
                agc = runCatching { AutomaticGainControl.create(record.audioSessionId).apply { enabled = true } }.getOrNull()
            }
            Log.i(TAG, "NS/AGC 부착: ns=${ns != null} agc=${agc != null}")
        }

        while (running) {
            // 음수 리턴은 오류 → 루프 종료, 0이면 다시 읽음
            val readTotal = record.read(buffer, 0, buffer.size)
            if (readTotal <= 0) {
                if (readTotal < 0) {
                    Log.w(TAG, "read 오류 $readTotal")
                    break
                }
                continue
            }
            // RMS 레벨(dBFS) 계산 → level 갱신 (16-bit PCM 가정)
            var sumSq = 0.0
            // An odd trailing byte is skipped because the loop stops at readTotal - 1; for
            // example, readTotal 5 yields 2 samples.
            val sampleCount = readTotal / 2
            val dbfs = if (sampleCount != 0) {
                var j = 0
                while (j < readTotal - 1) {
                    // Decodes little-endian signed 16-bit samples: the low byte is masked to
                    // unsigned while the high byte keeps its sign, so bytes 0x00, 0x80 give
                    // -32768.
                    val sample = ((buffer[j].toInt() and 0xFF) or (buffer[j + 1].toInt() shl 8)).toDouble()
                    sumSq += sample * sample
                    j += 2
                }
                val rms = sqrt(sumSq / sampleCount)
                if (rms <= 0.0) {
                    -120f
                } else {
                    (20.0 * log10(rms / 32768.0)).toFloat().coerceIn(-120f, 0f)
                }
            } else {
                -120f
            }
            level.value = dbfs

            // The read is stored before the detector runs, so on SpeechStart the chunk that
            // triggered it is already in preRoll and lands in the segment.
            if (segment == null) {
                // 발화 밖: pre-roll 버퍼에 최대 15개 축적 (발화 시작부 복원용)
                // buffer 전체가 아니라 유효 바이트만 복사
                preRoll.addLast(buffer.copyOf(readTotal))
                // Keeps at most 15 chunks, about 9600 bytes of lead-in audio.
                if (preRoll.size > 15) {
                    preRoll.removeFirst()
                }
            } else {
                segment.write(buffer, 0, readTotal)
            }

            when (val effect = detector.onEnergy(dbfs)) {
                SpeechStart.INSTANCE -> {
                    segment = ByteArrayOutputStream()
                    for (chunk in preRoll) segment.write(chunk)
                    Log.d(TAG, "SpeechStart")
                }
                is SpeechEnd -> {
                    // preRoll stops growing during a segment, so clearing it keeps stale pre-start
                    // audio out of the next segment.
                    preRoll.clear()
                    if (segment != null && !effect.tooShort) {
                        val pcm = segment.toByteArray()
                        saveSegment(pcm, onSegment)
                    } else {
                        Log.d(TAG, "SpeechEnd 무시(tooShort=${effect.tooShort})")
                    }
                    segment = null // 세그먼트 초기화 후 계속 수신
                }
                null -> Unit
            }
        }
    } catch (e: Exception) {
        Log.e(TAG, "VAD 루프 오류", e)
    } finally {
        // NS/AGC/record 정리 (finally로 일원화 — 예외 경로 누출 방지)
        runCatching { ns?.release() }
        runCatching { agc?.release() }
        runCatching { record.stop() }
        runCatching { record.release() }
        // Runs after every exit path, so observers always see STOPPED and a silent level.
        state.value = VadState.STOPPED
        level.value = -120f
    }
}
