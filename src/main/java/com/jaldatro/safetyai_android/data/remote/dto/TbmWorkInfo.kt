/*
 * Holds work details read from JSON, where every property is nullable and defaults to null. The
 * three name getters read the name of the nested site, supervisor or device reference, and give
 * null when that reference is null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmWorkInfo(
    val title: String? = null,
    val description: String? = null,
    val site: TbmNamedRef? = null,
    val supervisor: TbmNamedRef? = null,
    val workers: List<TbmWorker>? = null,
    val device: TbmNamedRef? = null,
    @Json(name = "planned_start_at") val plannedStartAt: String? = null,
    @Json(name = "planned_end_at") val plannedEndAt: String? = null,
    @Json(name = "manager_message") val managerMessage: String? = null,
    @Json(name = "manager_message_date") val managerMessageDate: String? = null,
) {
    val deviceName: String? get() = this.device?.name
    val siteName: String? get() = this.site?.name
    val supervisorName: String? get() = this.supervisor?.name
}
