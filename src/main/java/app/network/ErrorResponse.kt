/*
 * An ApiResult<Nothing> error holding a code, a message, and an optional errorCode and body.
 */
package app.network

data class ErrorResponse(val code: Int, val message: String, val errorCode: String?, val body: String?) : ApiResult<Nothing>() {
    override fun toString(): String =
        "Error(code=$code, message=$message, errorCode=$errorCode, body=$body)"
}
