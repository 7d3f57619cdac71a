package app.ptt

/**
 * 한 채널이 **무전 단말까지 오는 길** 전체.
 */
data class PttLink(
    /** 방 번호 — 없을 수 있다 */
    val groupId: String?,
    /** 채널 이름 */
    val channelName: String,
    /** 단말에 걸릴 **방**의 전화번호. 이 번호로 부른다 */
    val room: String?,
    /** 등록되어 있는가 */
    val registered: Boolean,
    /** 통화 중인가 */
    val inCall: Boolean,
    /** 이 방을 구독하고 있는가 */
    val subscribed: Boolean,
    /** 지금 단계 */
    val state: ChannelStatus,
    /** 말차례를 쥔 쪽 */
    val holder: String,
    /** 막힌 곳을 한 줄로 (사람용) */
    val issue: String?,
)
