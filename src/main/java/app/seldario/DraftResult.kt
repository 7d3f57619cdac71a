package app.seldario

/** Outcome of a lab-draft call, as [SeldaRioRepository.safeCall] classifies it. */
sealed interface DraftResult {
    /** Worth sending again later: no answer at all, or a server-side (5xx) failure. */
    fun isRetryable(): Boolean = this is NetworkError || (this is ApiError && code in 500..599)
}

/** 2xx with a body. */
data class Success(val value: Any) : DraftResult

/** The request never got an answer (offline, timeout). */
object NetworkError : DraftResult {
    override fun toString(): String = "NetworkError"
}
