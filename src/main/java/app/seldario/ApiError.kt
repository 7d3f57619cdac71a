/*
 * Carries an HTTP status, or -1, with a user-facing message.
 */
package app.seldario

data class ApiError(val code: Int, val message: String) : DraftResult {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
