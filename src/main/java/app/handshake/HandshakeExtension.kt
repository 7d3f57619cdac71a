/*
 * Holds a handshake extension's delays, path and optional encryption settings, with a fixed
 * version and flag value, plus a helper that reverses byte order within each four-byte group.
 * Equality, hashing and the text form are written by hand and cover the same six values.
 */
package app.handshake

import encryption.EncryptInfo
import extension.ExtensionBase

data class HandshakeExtension(
    val receiverDelay: Int,
    val senderDelay: Int,
    val path: String,
    val encryptInfo: EncryptInfo?
) : ExtensionBase(0) {
    val version: String = "1.5.3"
    val flags: Int = 0b111111

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandshakeExtension) return false
        // Version and flags hold the same constant in every instance, so two objects are in effect
        // equal when their four constructor values match.
        return version == other.version && flags == other.flags &&
            receiverDelay == other.receiverDelay && senderDelay == other.senderDelay &&
            path == other.path && encryptInfo == other.encryptInfo
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = result * 31 + flags
        result = result * 31 + receiverDelay
        result = result * 31 + senderDelay
        result = result * 31 + path.hashCode()
        // A null encryptInfo adds 0, which agrees with equals treating two nulls as equal.
        result = result * 31 + (encryptInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "HandshakeExtension(version=$version, flags=$flags, receiverDelay=$receiverDelay, " +
            "senderDelay=$senderDelay, path=$path, encryptInfo=$encryptInfo)"

    companion object {
        // Reverses the byte order inside every group of four bytes
        @JvmStatic
        fun reverseWordBytes(list: List<Byte>): ByteArray =
            list.chunked(4).map { it.reversed() }.flatten().toByteArray()
    }
}
