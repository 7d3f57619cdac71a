/*
 * Wraps the server's current draft state sent with a 409 response.
 */
package app.seldario

import com.jaldatro.safetyai_android.data.remote.dto.DraftConflictCurrent

data class Conflict(
    val current: DraftConflictCurrent,
) : DraftResult
