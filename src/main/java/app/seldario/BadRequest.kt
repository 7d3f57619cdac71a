/*
 * Holds a 400 response's optional error code and detail message.
 */
package app.seldario

data class BadRequest(
    val code: String?,
    val message: String,
) : DraftResult
