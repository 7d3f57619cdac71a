/*
 * Holds one immutable snapshot of the streaming screen: connection and recording status, encoder
 * settings, elapsed time, network details, and any error or pending command.
 */
package rennevia

data class RenneViaUiState(
    val streamingState: ConnectionState,
    val streamSource: StartSource,
    val isRecording: Boolean,
    val resolution: Resolution,
    val codec: Codec,
    val bitrate: Int,
    val encoderType: EncoderType,
    val keyframeInterval: Int,
    val cameraFacing: CameraFacing,
    val elapsedSeconds: Long,
    val networkType: String,
    val signalStrength: Int = 0,
    val streamKey: String,
    val errorMessage: String?,
    val recordingFilePath: String?,
    val pendingCommand: RenneViaCommand?,
    val recordingSize: String = "",
    val bandwidth: String? = null,
)
