package rennevia

/** value goes into the MQTT status payload; mime selects the MediaCodec encoder. */
enum class Codec(val value: String, val label: String, val mime: String) {
    H264("H264", "H264", "video/avc"),
}
