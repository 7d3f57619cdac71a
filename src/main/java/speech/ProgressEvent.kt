package speech

/**
 * WhisperModelStore's status: DownloadProgress, Failed, or one of the ProgressStage markers
 * (PRIMARY model missing, SECONDARY checking, TERTIARY installed).
 */
interface ProgressEvent
