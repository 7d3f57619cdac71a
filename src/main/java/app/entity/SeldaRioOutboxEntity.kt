/*
 * Queued operation on a project record; the defaults mark a new entry PENDING with zero attempts,
 * no error, and a creation time of now.
 */
package app.entity

data class SeldaRioOutboxEntity(
    val opId: String,
    val kind: String,
    val projectId: String,
    val recordId: String? = null,
    val formCode: String? = null,
    val templateId: String? = null,
    val baseRev: Int? = null,
    val patchJson: String? = null,
    val signatureKey: String? = null,
    val state: String = "PENDING",
    val attempts: Int = 0,
    val lastError: String? = null,
    val createdAt: Long = System.currentTimeMillis()
)
