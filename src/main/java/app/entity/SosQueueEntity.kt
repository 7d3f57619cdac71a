package app.entity

/**
 * SOS 队列实体：设备、用户、位置、消息、创建时间与已发送标记。
 */
data class SosQueueEntity(
    val id: Long,
    val deviceId: String,
    val userId: String,
    val locationLng: Double,
    val locationLat: Double,
    val message: String?,
    val createdAt: Long,
    val isSent: Boolean
)
