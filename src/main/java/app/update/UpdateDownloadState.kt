package app.update

/** Steps of an app update, in the order the update screen shows them. */
enum class DownloadStatus { DOWNLOADING, VERIFYING, INSTALLING, FAILED }

/** Where an update stands: its step, download percent, and the failure message if it failed. */
data class UpdateDownloadState(
    val status: DownloadStatus,
    val percent: Int = 0,
    val errorMessage: String? = null,
)

/** Where an update offer came from. */
enum class OfferSource { LOGIN, CHECK_API, MQTT }
