package app.network

/**
 * Outcome of [net.zenbevio.ApiHelper.safeApiCall]: [ApiSuccess] with the body, [ErrorResponse]
 * for an HTTP or parse error, [ApiEmpty] when the network failed.
 */
sealed class ApiResult<out T>

data class ApiSuccess<out T>(val data: T) : ApiResult<T>()

object ApiEmpty : ApiResult<Nothing>() {
    override fun toString(): String = "Empty"
}
