/*
 * A download result that holds a failure message and prints as Failed(message=...).
 */
package ota

data class FailedResult(
    val message: String,
) : DownloadResult {
    override fun toString(): String = "Failed(message=$message)"
}
