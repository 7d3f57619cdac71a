/*
 * One instruction message with its acknowledgement counts (acked out of total), the caller's own
 * ack time, and flags for authorship and for being today's message.
 */
package com.jaldatro.safetyai_android.feature.instruction

data class MessageItem(
    val msgDate: String,
    val body: String,
    val messageHash: String?,
    val updatedAt: String?,
    val acked: Int,
    val total: Int,
    val myAckedAt: String?,
    val author: String?,
    val mine: Boolean,
    val isToday: Boolean,
) {
    // 문자열 표기는 Item 이름을 쓴다.
    override fun toString(): String =
        "Item(msgDate=$msgDate, body=$body, messageHash=$messageHash, updatedAt=$updatedAt, acked=$acked, " +
            "total=$total, myAckedAt=$myAckedAt, author=$author, mine=$mine, isToday=$isToday)"
}
