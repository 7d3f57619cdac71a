/*
 * Runs a live video-only stream from the camera to a server and keeps it connected. startStreaming
 * records the caller's callbacks, stops any earlier stream, and calls prepareAndStart, which
 * checks the resolution, sets up the renderer matrices and encoders, starts the preview, builds
 * the endpoint, opens the protocol client, and starts the camera, microphone and surface feeders.
 * Connection callbacks move the shared state flow through CONNECTING, STREAMING, RECONNECTING and
 * ERROR. Failures and disconnects go through scheduleReconnect, which retries with a growing delay
 * on an IO coroutine until five attempts are used. attachRecordSurface and localRecordSurface let
 * a second encoder input be fed from the same camera across restarts.
 */
package rennevia

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.opengl.Matrix
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.SurfaceView

import audioproc.PcmBuffer
import callbacks.UnsupportedProtocolHandler
import camera.CameraSessionHolder
import camera.DisplayRotation
import enums.EnumOrdinals
import filters.FilterMode
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import microphone.MicrophoneManager
import opengl.SurfaceFeeder
import app.video.TextureRenderer
import rtmp.RtmpClient
import rtsp.stream.RtspClient
import srt.SrtClient
import stream.PreviewStream
import stream.Protocol
import app.async.Clock
import udp.UdpClient

class StreamManager(
  private val context: Context,
  private val preferences: RenneViaSettings,
) {
  /**
   * Single source of truth for the connection phase; the callbacks, startStreaming, stopStreaming
   * and the retry coroutine all write it, and startStreaming and onDisconnected read it to decide
   * whether to act.
   */
  private val state = MutableStateFlow(ConnectionState.IDLE)
  var stream: PreviewStream? = null
  // 화면에 붙인 프리뷰 표면 — 송출 시작 시 표면이 유효하면 여기에 프리뷰를 띄운다.
  var previewView: SurfaceView? = null
  /**
   * At most one pending retry exists, because scheduleReconnect and startStreaming cancel the
   * previous job before going on.
   */
  private var reconnectJob: Job? = null
  /**
   * Counts retries since the last success; onConnected and startStreaming reset it to 0, and
   * scheduleReconnect increments it before comparing with maxReconnectAttempts.
   */
  private var reconnectAttempts = 0
  private val maxReconnectAttempts = 5
  private var onConnected: (() -> Unit)? = null
  private var onError: ((String) -> Unit)? = null
  /**
   * SupervisorJob keeps one failed retry coroutine from cancelling the scope, so later retries can
   * still launch; the IO dispatcher keeps the delay and restart off the main thread.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  // The local recorder's encoder input (LocalRecordManager); the stream's camera feeds it as its
  // second output.
  private var localRecordSurface: Surface? = null

  /**
   * Exposes the same flow instance as state, so observers see every transition made here.
   */
  val stateView: MutableStateFlow<ConnectionState> get() = state

  /**
   * 프리뷰(화면 표시) 시작 — 실패해도 던지지 않고 경고만 남긴다. 표면이 없거나
   * IllegalArgumentException 이 나도 송출은 그대로 이어진다.
   */
  fun PreviewStream.startPreview(reason: String) {
    // Called again on every restart, so an already running preview is left alone.
    if (isPreviewing) return
    // 화면 표면이 없거나 유효하지 않으면 프리뷰를 건너뛴다.
    val candidate = previewView
    // runCatching turns any exception from reading the holder's surface into "not valid", so a
    // torn-down view simply skips the preview.
    val view = if (candidate != null &&
      runCatching { candidate.holder.surface?.isValid == true }.getOrDefault(false)
    ) candidate else null
    if (view == null) {
      Log.i(TAG, "프리뷰 생략($reason) — 화면 표면이 없다. 송출은 프리뷰 없이 계속한다")
      return
    }
    try {
      val surface: Surface = view.holder.surface
      display(surface, view.width, view.height)
      Log.i(TAG, "Preview started ($reason)")
    } catch (error: IllegalArgumentException) {
      Log.w(TAG, "프리뷰 시작 실패($reason) — 송출은 계속한다: ${error.message}")
    }
  }

  /**
   * Each call uses up one attempt; the sixth call after a success sets ERROR and reports through
   * onError instead of scheduling another retry.
   */
  private fun scheduleReconnect(reason: String) {
    reconnectAttempts += 1
    if (reconnectAttempts > maxReconnectAttempts) {
      state.value = ConnectionState.ERROR
      onError?.invoke("최대 재연결 횟수 초과: $reason")
      return
    }
    state.value = ConnectionState.RECONNECTING
    // The delay doubles per attempt, with the shift capped at 4: attempts 1 to 5 wait 1000, 2000,
    // 4000, 8000 and 16000 ms, so the 30 s ceiling is not reached within five attempts.
    val delayMs = min(30_000L, 1000L * (1L shl min(reconnectAttempts - 1, 4)))
    Log.i(TAG, "Reconnecting in ${delayMs}ms (attempt $reconnectAttempts/$maxReconnectAttempts)")
    reconnectJob?.cancel()
    reconnectJob = scope.launch {
      delay(delayMs)
      // prepareAndStart needs the stream stopped, so the failed attempt is stopped first.
      stream?.stopStream()
      // State stays RECONNECTING after a restart that does not throw; only onConnected moves it to
      // STREAMING.
      try {
      prepareAndStart(
        resolution = preferences.resolution,
        bitrateBps = preferences.bitrate,
      )
      } catch (error: Exception) {
        Log.e(TAG, "Failed to restart streaming", error)
        state.value = ConnectionState.ERROR
        onError?.invoke(error.message ?: "스트리밍 시작 실패")
      }
    }
  }

  /**
   * Authentication failure ends the session with ERROR and never schedules a retry.
   */
  fun onAuthError() {
    Log.e(TAG, "RTSP auth error")
    state.value = ConnectionState.ERROR
    onError?.invoke("RTSP 인증 실패")
  }

  fun onConnectionFailed(reason: String) {
    Log.e(TAG, "RTSP connection failed: $reason")
    // Unlike onDisconnected, this retries whatever the current state is, so failures during
    // CONNECTING or RECONNECTING also use up attempts.
    scheduleReconnect(reason)
  }

  fun onConnectionStarted(url: String) {
    Log.d(TAG, "RTSP connection started: $url")
  }

  fun onConnected() {
    Log.i(TAG, "RTSP connected successfully")
    state.value = ConnectionState.STREAMING
    reconnectAttempts = 0
    onConnected?.invoke()
  }

  fun onDisconnected() {
    Log.w(TAG, "RTSP disconnected")
    // Only a drop from STREAMING triggers a retry; disconnects while connecting or already
    // reconnecting are left to the failure path.
    if (state.value == ConnectionState.STREAMING) {
      scheduleReconnect("연결 끊김")
    }
  }

  @Throws(CameraAccessException::class)
  private fun prepareAndStart(resolution: Resolution, bitrateBps: Int) {
    // 스트림 객체는 처음 한 번만 만든다 — 모든 송출 클라이언트를 영상 전용으로 둔다.
    if (stream == null) {
      stream = PreviewStream(context, this).apply {
        encoder.autoHandleOrientation = true
        (vp.rtmp.client as RtmpClient).settings.videoOnly = true
        (vp.rtsp.client as RtspClient).settings.videoOnly = true
        (vp.srt.client as SrtClient).settings.videoOnly = true
        (vp.udp.client as UdpClient).settings.videoOnly = true
      }
    }
    stream?.apply {
      // 비디오 소스·GL·인코더 준비
      val width = resolution.width
      val height = resolution.height
      // Checked again here so that prepareAndStart cannot reconfigure a stream that is still
      // running.
      if (isStreaming || isRecording() || isPreviewing) {
        throw IllegalStateException("Stream, record and preview must be stopped before prepareVideo")
      }
      var prepared = false
      // With separateRecordVideo false, the condition below short-circuits, so only the main
      // encoder is prepared and started.
      separateRecordVideo = false
      // Negative sizes clamp to 0, which passes the even check; the config is already written when
      // either check throws.
      val sourceWidth = max(width, 0)
      val sourceHeight = max(height, 0)
      videoConfig.width = sourceWidth
      videoConfig.height = sourceHeight
      videoConfig.fps = TARGET_FPS
      val cameraSource = videoConfig.cameraSource as CameraSessionHolder
      if (sourceWidth % 2 != 0 || sourceHeight % 2 != 0) {
        throw IllegalArgumentException("width and height values must be divisible by 2")
      }
      val size = Size(sourceWidth, sourceHeight)
      val sizes = if (videoConfig.facing == 1) cameraSource.supportedSizes(1) else cameraSource.supportedSizes(2)
      val characteristics = try {
        cameraSource.cameraManager.getCameraCharacteristics(cameraSource.cameraId)
      } catch (error: Exception) {
        Log.e(cameraSource.tag, "Error", error)
        null
      }
      // A failed characteristics lookup or missing key gives -1, which takes the non-legacy range
      // check.
      val hardwareLevel = if (characteristics != null) {
        val level = try {
          characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        } catch (error: IllegalArgumentException) {
          null
        }
        level ?: -1
      } else {
        -1
      }
      // Legacy devices need an exact listed size; others accept any size inside the listed width
      // and height ranges. With sizes 640x480 and 1920x1080, 1280x720 passes the range check but
      // fails on a legacy device.
      val supported = if (hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
        sizes.contains(size)
      } else {
        val widths = sizes.map { it.width }
        val heights = sizes.map { it.height }
        val maxWidth = widths.maxOrNull() ?: 0
        val maxHeight = heights.maxOrNull() ?: 0
        val minWidth = widths.minOrNull() ?: 0
        val minHeight = heights.minOrNull() ?: 0
        size.width in minWidth..maxWidth && size.height in minHeight..maxHeight
      }
      if (!supported) {
        throw IllegalArgumentException("Unsupported resolution: ${sourceWidth}x$sourceHeight")
      }
      encoder.encoderWidth = width
      encoder.encoderHeight = height
      encoder.isPortrait = false
      encoder.isForcedPortrait = false
      // The renderer's transform becomes rotation × scale: the first multiply copies scale into
      // the identity transform, and the second applies the rotation on top.
      val renderer = encoder.surfaceSource.renderer as TextureRenderer
      Matrix.setIdentityM(renderer.rotationMatrix, 0)
      Matrix.rotateM(renderer.rotationMatrix, 0, 270f, 0f, 0f, -1f)
      Matrix.setIdentityM(renderer.transformMatrix, 0)
      Matrix.multiplyMM(renderer.transformMatrix, 0, renderer.scaleMatrix, 0, renderer.transformMatrix, 0)
      Matrix.multiplyMM(renderer.transformMatrix, 0, renderer.rotationMatrix, 0, renderer.transformMatrix, 0)
      val displayRotation = DisplayRotation.degrees(encoder.context)
      // rotatedRenderer is the same renderer, so these matrices replace the ones just built.
      // Display 0 gives 270, 90 gives 0, 180 gives 90 and 270 gives 180.
      val cameraRotation = if (displayRotation != 0) displayRotation - 90 else 270
      val rotatedRenderer = encoder.surfaceSource.renderer as TextureRenderer
      Matrix.setIdentityM(rotatedRenderer.rotationMatrix, 0)
      Matrix.rotateM(rotatedRenderer.rotationMatrix, 0, cameraRotation.toFloat(), 0f, 0f, -1f)
      Matrix.setIdentityM(rotatedRenderer.transformMatrix, 0)
      Matrix.multiplyMM(rotatedRenderer.transformMatrix, 0, rotatedRenderer.scaleMatrix, 0, rotatedRenderer.transformMatrix, 0)
      Matrix.multiplyMM(rotatedRenderer.transformMatrix, 0, rotatedRenderer.rotationMatrix, 0, rotatedRenderer.transformMatrix, 0)
      encoder.rotationForced = true
      encoder.filterMode = FilterMode.NONE
      if (!separateRecordVideo ||
        secondaryVideo().prepareVideoEncoder(0, 0, TARGET_FPS, bitrateBps, ROTATION_DEGREES, 2, 13, -1, -1)
      ) {
        prepared = mainVideo().prepareVideoEncoder(width, height, TARGET_FPS, bitrateBps, ROTATION_DEGREES, 2, 13, -1, -1)
        val fps = mainVideo().fps
        val mainTimer = mainVideo().frameTimer
        // All three timers get the same interval from the main encoder's fps, using integer
        // division: 30 fps gives 1000 / 30 = 33 ms. An fps of 0 or less disables each timer.
        if (fps <= 0) {
          mainTimer.enabled = false
        } else {
          mainTimer.enabled = true
          mainTimer.startTime = SystemClock.elapsedRealtime()
          mainTimer.frameInterval = 1000 / fps
          mainTimer.remaining = mainTimer.frameInterval
        }
        val recordTimer = secondaryVideo().frameTimer
        if (fps <= 0) {
          recordTimer.enabled = false
        } else {
          recordTimer.enabled = true
          recordTimer.startTime = SystemClock.elapsedRealtime()
          recordTimer.frameInterval = 1000 / fps
          recordTimer.remaining = recordTimer.frameInterval
        }
        val renderTimer = encoder.renderTimer
        if (fps <= 0) {
          renderTimer.enabled = false
        } else {
          renderTimer.enabled = true
          renderTimer.startTime = SystemClock.elapsedRealtime()
          renderTimer.frameInterval = 1000 / fps
          renderTimer.remaining = renderTimer.frameInterval
        }
      }
      Log.i(
        TAG,
        "prepareVideo: ${resolution.width}x${resolution.height} ${bitrateBps / 1000}kbps rotation=0 (autoHandleOrientation)"
      )

      // prepared is only true when the main encoder was prepared; otherwise the else branch
      // reports an encoder failure.
      if (prepared) {
        // The preview starts before the server and user checks, so it stays up when those checks
        // return with ERROR.
        startPreview("송출 시작")
        val user = preferences.userKey
        val server = preferences.serverConfig.getHost()
        if (server.isBlank()) {
          state.value = ConnectionState.ERROR
          onError?.invoke("서버 주소가 없습니다 — 로그인 화면 설정에서 서버를 지정하세요")
          return
        }
        if (user.isBlank()) {
          state.value = ConnectionState.ERROR
          onError?.invoke("로그인 정보가 없습니다 — 다시 로그인하세요")
          return
        }
        val endpoint = "$PROTOCOL://$server$ENDPOINT_PORT/$user"
        Log.i(TAG, "RTSP connect: $endpoint")

        // 송출 시작
        if (isStreaming) {
          throw IllegalStateException("Stream already started, stopStream before startStream again")
        }
        // Set before any client connects, so the isStreaming guard above rejects a second start
        // until stopStream runs.
        isStreaming = true
        if (!endpoint.startsWith("rtmp", ignoreCase = true) &&
          !endpoint.startsWith("rtsp", ignoreCase = true) &&
          !endpoint.startsWith("srt", ignoreCase = true)
        ) {
          endpoint.startsWith("udp", ignoreCase = true)
        }

        when {
          endpoint.startsWith("rtmp", ignoreCase = true) -> {
            protocol = Protocol.RTMP
            val videoSize = Size(mainVideo().width, mainVideo().height)
            rtmpClient.settings.videoWidth = videoSize.width
            rtmpClient.settings.videoHeight = videoSize.height
            rtmpClient.settings.fps = mainVideo().fps
            if (!rtmpClient.isConnecting) {
              rtmpClient.isConnecting = true
              rtmpClient.job = rtmpClient.scope.launch { rtmpClient.openConnection(endpoint) }
            }
          }

          endpoint.startsWith("rtsp", ignoreCase = true) -> {
            protocol = Protocol.RTSP
            // The isConnecting flag keeps a second connection coroutine from starting on the same
            // client.
            if (!rtspClient.isConnecting) {
              rtspClient.isConnecting = true
              rtspClient.job = rtspClient.scope.launch { rtspClient.openConnection(endpoint) }
            }
          }

          endpoint.startsWith("srt", ignoreCase = true) -> {
            protocol = Protocol.SRT
            if (!srtClient.isConnecting) {
              srtClient.isConnecting = true
              srtClient.job = srtClient.scope.launch { srtClient.openConnection(endpoint) }
            }
          }

          endpoint.startsWith("udp", ignoreCase = true) -> {
            protocol = Protocol.UDP
            if (!udpClient.isConnecting) {
              udpClient.isConnecting = true
              udpClient.job = udpClient.scope.launch { udpClient.openConnection(endpoint) }
            }
          }

          else -> {
            val onUnsupported = UnsupportedProtocolHandler(this, 4)
            Handler(Looper.getMainLooper()).post { onUnsupported.invoke() }
          }
        }
        if (!isRecording()) {
          // The encoder starts once and the camera opens onto the encoder's surface texture only
          // when it is not already open, so a restart reuses both.
          if (!encoder.started.get()) encoder.start()
          val source = videoConfig
          if (!(source.cameraSource as CameraSessionHolder).isOpened) {
            source.openCamera(encoder.surfaceSource.surfaceTexture())
          }
          val audioEnabled = audioConfig().enabled
          if (audioEnabled) {
            audioSource.dataListener = microphoneListener
            val microphone = audioSource.microphone as MicrophoneManager
            // Capture is created only when it is not running, so restarts keep the existing
            // microphone.
            if (!microphone.isCapturing) {
              try {
                microphone.channelConfig = AudioFormat.CHANNEL_IN_STEREO
                // The buffer is never smaller than 8192 bytes, including when getMinBufferSize
                // returns a negative error code.
                val bufferSize = max(AudioRecord.getMinBufferSize(0, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT), 8192)
                microphone.buffer = ByteArray(bufferSize)
                ByteArray(bufferSize)
                ByteArray(bufferSize)
                ByteArray(bufferSize)
                val record = AudioRecord(MediaRecorder.AudioSource.DEFAULT, 0, microphone.channelConfig, AudioFormat.ENCODING_PCM_16BIT, 40960)
                microphone.audioRecord = record
                record.audioSessionId
                microphone.pcmBuffer = PcmBuffer()
                // Any AudioRecord state other than STATE_INITIALIZED counts as a failed creation.
                if (record.state != AudioRecord.STATE_INITIALIZED) {
                  throw IllegalArgumentException("Some parameters specified are not valid")
                }
                Log.i("MicrophoneManager", "Microphone created, 0hz, " + "Stereo")
                microphone.isCreated = true
              } catch (error: IllegalArgumentException) {
                Log.e("MicrophoneManager", "create microphone error", error)
              }
              if (!microphone.isCreated) {
                throw IllegalArgumentException("Failed to create microphone audio source")
              }
              val createdRecord = (audioSource.microphone as MicrophoneManager).audioRecord
              if (createdRecord == null) {
                Log.w("MicrophoneManager", "audioRecord not created")
              } else {
                createdRecord.setPreferredDevice(null)
              }
              val startingMicrophone = audioSource.microphone as MicrophoneManager
              // Recording starts only for ordinal 0; ordinals 1 and 2 throw before isCapturing is
              // set, and the read loop then runs on its own HandlerThread.
              synchronized(startingMicrophone) {
                when (EnumOrdinals.ordinal(1)) {
                  0 -> {
                    val activeRecord = startingMicrophone.audioRecord
                      ?: throw IllegalStateException("Error starting, microphone was stopped or not created, use createMicrophone() before start()")
                    activeRecord.startRecording()
                  }
                  1 -> throw IllegalStateException("Error starting, microphone was stopped or not created, use createMicrophone() before start()")
                  2 -> throw IllegalStateException("Error starting, microphone was stopped or not created, use createMicrophone() before start()")
                }
                startingMicrophone.isCapturing = true
                val thread = HandlerThread("MicrophoneManager")
                startingMicrophone.handlerThread = thread
                thread.start()
                val looper = thread.looper
                Handler(looper).post { startingMicrophone.readLoop() }
              }
            }
          }
          // One timestamp is passed to every encoder that starts, so their timelines share a
          // common origin.
          val startTimestamp = Clock.currentMicros()
          mainVideo().start(startTimestamp)
          if (separateRecordVideo) {
            secondaryVideo().start(startTimestamp)
          }
          if (audioEnabled) audioConfig().start(startTimestamp)
          // Feeder index 0 carries the main encoder input. The local recorder's surface, if one is
          // attached, is fed as index 1 on every start.
          val mainSurface: Surface = mainVideo().inputSurface
          encoder.executor?.submit(SurfaceFeeder(encoder, mainSurface, 0))
          localRecordSurface?.let { encoder.executor?.submit(SurfaceFeeder(encoder, it, 1)) }
          if (separateRecordVideo) {
            val recordSurface: Surface = secondaryVideo().inputSurface
            encoder.executor?.submit(SurfaceFeeder(encoder, recordSurface, 1))
          }
        } else {
          // 이미 녹화 중이면 인코더를 새로 시작하지 않는다.
          if (mainVideo().isRunning) mainVideo().requestKeyFrame()
          if (secondaryVideo().isRunning) secondaryVideo().requestKeyFrame()
        }
      } else {
        state.value = ConnectionState.ERROR
        onError?.invoke("비디오 인코더 초기화 실패")
      }
    }
  }

  fun startStreaming(
    resolution: Resolution, codec: Codec, bitrateBps: Int, encoderType: EncoderType,
    onConnected: (() -> Unit)?, onError: ((String) -> Unit)?,
  ) {
    // A start is ignored while connecting or streaming; IDLE, RECONNECTING and ERROR all allow a
    // fresh start.
    if (state.value == ConnectionState.STREAMING || state.value == ConnectionState.CONNECTING) return
    state.value = ConnectionState.CONNECTING
    reconnectAttempts = 0
    this.onConnected = onConnected
    this.onError = onError
    try {
      // A fresh start after an error stops what the earlier attempt left running, and a pending
      // retry is cancelled so it cannot stop and restart the new stream.
      reconnectJob?.cancel()
      stream?.stopStream()
      prepareAndStart(resolution, bitrateBps)
    } catch (error: Exception) {
      Log.e(TAG, "Failed to start streaming", error)
      state.value = ConnectionState.ERROR
      onError?.invoke(error.message ?: "스트리밍 시작 실패")
    }
  }

  /** Feeds [surface] (null detaches) from the stream's camera while the stream runs. */
  fun attachRecordSurface(surface: Surface?) {
    localRecordSurface = surface
    val encoder = stream?.encoder ?: return
    if (surface == null) encoder.removeEncoderSurface(1) else encoder.executor?.submit(SurfaceFeeder(encoder, surface, 1))
  }

  fun stopStreaming() {
    // Callbacks are cleared and the retry cancelled before stopping, so nothing from this session
    // can report or restart after the state returns to IDLE.
    reconnectJob?.cancel()
    reconnectJob = null
    onConnected = null
    onError = null
    stream?.stopStream()
    state.value = ConnectionState.IDLE
  }

  /**
   * TARGET_FPS sets the encoder frame rate and the source config. PROTOCOL and ENDPOINT_PORT form
   * the prefix of every endpoint.
   */
  companion object {
    private const val ROTATION_DEGREES = 0
    private const val TARGET_FPS = 30
    private const val PROTOCOL = "rtsp"
    private const val ENDPOINT_PORT = ":8554"
    private const val TAG = "StreamManager"
  }
}
