package speech

/** 구호 판정 결과 (미일치 발화도 노출). */
data class LastResult(val raw: String, val best: String?, val score: Double, val accepted: Boolean, val at: Long)
