package app.ptt

/**
 * One channel's PTT status (PttManager.channelStatus, PttLink.state): idle, asking for the floor,
 * waiting in line, I speak, someone else speaks, or the channel is offline.
 */
enum class ChannelStatus { IDLE, REQUESTING, QUEUED, SPEAKING, RECEIVE_ONLY, OFFLINE }
