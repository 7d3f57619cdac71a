package app.welnevan

/**
 * Outcome of [WelneVanRequester.requestStop]: the text shown to the user, whether the server took
 * the request, and whether an evidence photo went with it. [success] reads the same flag as [ok].
 */
data class WelneVanResult(val message: String, val ok: Boolean, val hasPhoto: Boolean) {
    val success: Boolean get() = ok
}
