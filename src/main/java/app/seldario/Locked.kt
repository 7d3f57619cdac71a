/*
 * Carries the message shown when the server answers 423 because the draft was submitted.
 */
package app.seldario

data class Locked(val message: String) : DraftResult
