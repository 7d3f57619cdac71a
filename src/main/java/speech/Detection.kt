package speech

/**
 * text carries the category label prefix; at is epoch milliseconds.
 */
data class Detection(val text: String, val durationMs: Long, val at: Long, val filePath: String) // filePath = 발화 클립 파일
