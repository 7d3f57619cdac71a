package com.jaldatro.safetyai_android.feature.settings

/**
 * What the app-info screen shows about this install: the server, the device, the notification
 * permissions and the signed-in account. [canUseFullScreenIntent] is null below Android 14, where
 * full-screen alerts need no separate permission; [freeStorageMb] is -1 when unknown.
 */
data class DeviceInfo(
    val server: String,
    val sdkInt: Int,
    val freeStorageMb: Long,
    val notificationsEnabled: Boolean,
    val canUseFullScreenIntent: Boolean?,
    val loginId: String,
    val userId: String,
    val companyId: String,
)
