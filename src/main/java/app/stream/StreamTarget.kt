package app.stream

/**
 * 재생할 카메라를 나타내는 모델.
 *
 * baseKey  : 카메라/스트림 키(원본 경로).
 * deviceId : 셋톱박스(Host) ID. 셋톱박스 없는 경로면 null.
 * cameraId : 그 셋톱박스의 카메라 식별자. 없으면 null.
 */
data class StreamTarget(
    val baseKey: String,
    val deviceId: String?,
    val cameraId: String?,
) {
    /** deviceId와 cameraId가 둘 다 있으면 true. */
    val hasCameraIds: Boolean get() = deviceId != null && cameraId != null
}
