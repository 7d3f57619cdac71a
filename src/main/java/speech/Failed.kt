/*
 * Carries a failure message as one kind of ProgressEvent.
 */
package speech

data class Failed(val message: String) : ProgressEvent
