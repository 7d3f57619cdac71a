package com.jaldatro.safetyai_android.feature.ptt

/** The channel the screen shows: its id, its name and its SIP room (null while unknown). */
data class PttChannelInfo(val channelId: String, val name: String, val sipGroupId: String?)
