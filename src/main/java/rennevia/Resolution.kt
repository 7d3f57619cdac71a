package rennevia

/** Push resolutions, in the order of the settings option list (indices 0 to 2). */
enum class Resolution(val width: Int, val height: Int, val label: String) {
    SD_480(640, 480, "480p (640x480)"),
    HD_720(1280, 720, "720p (1280x720)"),
    FHD_1080(1920, 1080, "1080p (1920x1080)"),
}
