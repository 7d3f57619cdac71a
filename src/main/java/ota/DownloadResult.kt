package ota

import java.io.File

/** The outcome of [OtaManager.download]: the verified APK, or [FailedResult]. */
sealed interface DownloadResult

data class Downloaded(val file: File) : DownloadResult
