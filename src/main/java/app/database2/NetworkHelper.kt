/*
 * A grab bag of helpers: static utilities in the companion object, plus an instance whose
 * `variant` picks a JCA factory and which parses chunk headers. The static helpers cover several
 * jobs. They check path names, length-prefix protocol names, and look up enums by value or code.
 * They derive retry decisions and delays from failure info, classify hosts and map socket error
 * messages to failure kinds. They also delete span-covered text around a collapsed cursor in an
 * `Editable`, using two surrogate-aware index walkers. Most interface members return fixed
 * answers. `readChunkHeader` depends on the caller keeping previously read headers in `state.b`.
 */
package app.database2

import android.content.pm.PackageManager
import android.text.Editable
import android.text.Selection
import app.async.ConnectionFailure
import app.chunk.BasicHeader
import app.chunk.ChunkHeader
import app.chunk.MessageType
import app.chunk.MessageTypes
import app.network.AddressType
import app.packet.PacketType
import app.stream2.ByteStream
import com.jaldatro.safetyai_android.feature.auth.UserRole
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import kotlin.math.max
import kotlin.math.min

/**
 * The only state is `variant`, which is read only by `b`. The other overridden members ignore
 * their arguments.
 */
class NetworkHelper(val variant: Int) : aa.k_2, g7.d_2, l.b_2, l5.v0_2, jg.a_2 {

    companion object {

        /**
         * Returns true if the last segment of [path] does not end with .class
         */
        @JvmStatic
        fun isNotClassFile(path: hg.b0_2): Boolean {
            // The last segment starts after the last slash or backslash; a bare volume has an empty one.
            var name: hg.m = path.b
            var lastSlash = hg.m.k(name, ig.c_2.a)
            // A second search, on `path.b`, runs only when the first one returned -1.
            if (lastSlash == -1) {
                lastSlash = hg.m.k(path.b, ig.c_2.b)
            }
            // The segment is cut from just past the found index. With no index, a name for which
            // `f()` is non-null and `d()` is 2 is replaced by `hg.m.n`.
            if (lastSlash != -1) {
                name = hg.m.o(name, lastSlash + 1, 0, 2)
            } else if (path.f() != null && name.d() == 2) {
                name = hg.m.n
            }
            // The comparison ignores case, so a name ending in ".CLASS" also makes this return
            // false.
            return !name.q().endsWith(".class", ignoreCase = true)
        }

        /**
         * Returns the names of [protocols], leaving out HTTP_1_0.
         */
        @JvmStatic
        fun filterProtocolNames(protocols: List<tf.a0_2>): List<String> =
            protocols.filter { it != tf.a0_2.HTTP_1_0 }.map { it.b }

        /**
         * Concatenates the protocol names, each prefixed by its length.
         */
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<tf.a0_2>): ByteArray {
            val result = hg.j_2()
            // Each name's length is written just before the name itself, so a reader can split the
            // result without separators.
            for (protocol in filterProtocolNames(protocols)) {
                result.c0(protocol.length) // Name size.
                result.s0(protocol)
            }
            return result.D(result.c)
        }

        /** Finds the role whose value matches [value], ignoring case. */
        @JvmStatic
        fun fromValue(value: String): UserRole {
            // Entries are scanned in declaration order and the first case-insensitive match wins.
            // Any unmatched input, including an empty string, gives `UNKNOWN`.
            return UserRole.entries.find { it.value.equals(value, ignoreCase = true) } ?: UserRole.UNKNOWN
        }

        /**
         * A linear search over the entries' codes. An unknown code becomes an `IOException`
         * carrying the value, so stream readers can treat it as a read failure.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun packetTypeOf(
            i: Int
        ): PacketType {
            return PacketType.entries.find { it.code == i }
                ?: throw IOException("unknown packet type: $i")
        }

        /**
         * Parses [path] into a path.
         */
        @JvmStatic
        fun toPath(
            path: String
        ): hg.b0_2 {
            // The text is written into a fresh buffer so that `ig.c_2.d` can parse it from there.
            val buffer = hg.j_2()
            buffer.s0(path)
            return ig.c_2.d(buffer, false)
        }

        /**
         * Returns this [File] as a path.
         */
        @JvmStatic
        fun File.fileToPath(): hg.b0_2 =
            toPath(toString())

        /**
         * Returns a `p5.h_2(2, 60_000L)` only when the cause is a `z4.w_2` whose code is one of
         * the six listed and more than one source remains. Otherwise it returns null. For example,
         * a=3 and b=1 leave 2 and return the object, while a=2 and b=1 leave 1 and return null.
         */
        @JvmStatic
        fun createDefaultSource(
            options: c5.i_2, info: b1.n_2
        ): p5.h_2? {
            val cause: Throwable? = info.c
            if (cause is z4.w_2) {
                val code = cause.n
                if (
                    (code == 403 || code == 404 || code == 410 || code == 416
                            || code == 500 || code == 503)
                ) {
                    val remainingSources = options.a - options.b
                    if (remainingSources > 1) {
                        return p5.h_2(2, 60_000L)
                    }
                }
            }
            return null
        }

        /**
         * For causes of four listed types, or a `z4.i_2` with b 2008 anywhere in the chain, it
         * returns the same large negative constant. Otherwise the delay grows with the error
         * count.
         */
        @JvmStatic
        fun retryDelay(info: b1.n_2): Long {
            val cause: Throwable? = info.c
            if (cause is u4.h0_2) return -9223372036854775807L
            if (cause is FileNotFoundException) return -9223372036854775807L
            if (cause is z4.t_2) return -9223372036854775807L
            if (cause is p5.m) return -9223372036854775807L
            // The walk starts at the cause itself, so a top-level `z4.i_2` is matched too.
            var t: Throwable? = cause
            while (t != null) {
                if (t is z4.i_2 && t.b == 2008) {
                    return -9223372036854775807L
                }
                t = t.cause
            }

            // The delay is one second per error after the first, capped at 5000. Counts 1, 3 and 7
            // give 0, 2000 and 5000.
            val errorCount = info.b
            return minOf(
                (errorCount - 1) * 1000, 5000
            ).toLong()
        }

        /** Classifies [host] by the first number of its dotted address. */
        @JvmStatic
        fun classifyAddress(
            host: String
        ): AddressType {
            val ip0 = host
                .split(".")
                .first().toIntOrNull()
            return if (ip0 != null && ip0 in 224..239)
                AddressType.MULTICAST
            else if (ip0 == 255)
                AddressType.BROADCAST
            else
                AddressType.UNICAST
        }

        /**
         * Works only on a collapsed cursor. It widens the before/after range to cover every
         * `f4.z_2` span that intersects it, then deletes the whole union. It returns true only
         * when such spans existed and text was deleted. With no spans, nothing is removed even if
         * the lengths are positive.
         */
        @JvmStatic
        fun removeSpansAroundCursor(
            editor: h4.b_2,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Negative lengths and a missing editable are rejected before the selection is read.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }

            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            // -1 means there is no selection. A non-empty selection is left to other code by
            // returning false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }

            if (inCodePoints) {
                selectionStart = getNextIndexBeforeHardStop(editable, selectionStart, max(beforeLength, 0))
                selectionEnd = getNextIndexAfterHardStop(editable, selectionEnd, max(afterLength, 0))
                // A broken surrogate pair stops the deletion
                if (selectionStart == -1 || selectionEnd == -1) {
                    return false
                }
            } else {
                // In the regular case, we just want to not exceed the bounds of the text length
                selectionStart = max(selectionStart - beforeLength, 0)
                selectionEnd = min(selectionEnd + afterLength, editable.length)
            }

            val spans = editable.getSpans(selectionStart, selectionEnd, f4.z_2::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (styleSpan in spans) {
                    val styleSpanStart = editable.getSpanStart(styleSpan)
                    val styleSpanEnd = editable.getSpanEnd(styleSpan)
                    // Each span can only grow the range. A range of 4..6 touched by a span at 2..9
                    // becomes 2..9.
                    selectionStart = min(styleSpanStart, selectionStart)
                    selectionEnd = max(styleSpanEnd, selectionEnd)
                }

                // The clamps keep the union inside the text, because span bounds can reach beyond
                // the widened range.
                selectionStart = selectionStart.coerceAtLeast(0)
                selectionEnd = selectionEnd.coerceAtMost(editable.length)

                // The delete sits between `beginBatchEdit` and `endBatchEdit`, so the editor
                // receives it as a single edit.
                editor.beginBatchEdit()
                editable.delete(selectionStart, selectionEnd)
                editor.endBatchEdit()
                return true
            }

            return false
        }

        // Moves back by the given number of code points; -1 if a surrogate pair is broken
        private fun getNextIndexBeforeHardStop(input: Editable, startIdx: Int, codePointCount: Int): Int {
            // Walks backward. A low surrogate sets a flag that requires the next char back to be a
            // high surrogate, and the pair counts as one code point. For "a😀" starting at 3, a
            // count of 1 returns 1 and a count of 2 returns 0.
            if (startIdx < 0 || input.length < startIdx || codePointCount < 0) {
                return -1
            }
            var index = startIdx
            var remaining = codePointCount
            var expectingHighSurrogate = false
            while (true) {
                if (remaining == 0) {
                    return index
                }
                index -= 1
                if (index < 0) {
                    // Running past the start returns 0 even if fewer code points were consumed,
                    // unless the walk stopped halfway through a pair.
                    return if (expectingHighSurrogate) -1 else 0
                }
                val currentChar = input[index]
                if (expectingHighSurrogate) {
                    if (!Character.isHighSurrogate(currentChar)) {
                        return -1
                    }
                    remaining -= 1
                    expectingHighSurrogate = false
                    continue
                }
                if (!Character.isSurrogate(currentChar)) {
                    remaining -= 1
                    continue
                }
                if (Character.isHighSurrogate(currentChar)) {
                    // A high surrogate met first means the start index sat inside a pair, as with
                    // "a😀" starting at 2.
                    return -1
                }
                expectingHighSurrogate = true
            }
        }

        // Moves forward by the given number of code points; -1 if a surrogate pair is broken
        private fun getNextIndexAfterHardStop(input: Editable, startIdx: Int, codePointCount: Int): Int {
            // The forward mirror of the backward walk. For "😀b" starting at 0, a count of 1 steps
            // past both halves and returns 2.
            val limit = input.length
            if (startIdx < 0 || limit < startIdx || codePointCount < 0) {
                return -1
            }
            var index = startIdx
            var remaining = codePointCount
            var expectingLowSurrogate = false
            while (true) {
                if (remaining == 0) {
                    return index
                }
                if (index >= limit) {
                    // Reaching the end returns the text length, so an over-large count clips to
                    // the end instead of failing.
                    return if (expectingLowSurrogate) -1 else limit
                }
                val currentChar = input[index]
                if (expectingLowSurrogate) {
                    if (!Character.isLowSurrogate(currentChar)) {
                        return -1
                    }
                    remaining -= 1
                    index += 1
                    expectingLowSurrogate = false
                    continue
                }
                if (!Character.isSurrogate(currentChar)) {
                    remaining -= 1
                    index += 1
                    continue
                }
                if (Character.isLowSurrogate(currentChar)) {
                    return -1
                }
                index += 1
                expectingLowSurrogate = true
            }
        }

        /**
         * 현재 Dalvik(Android) VM 환경인지 여부를 확인합니다.
         */
        @JvmStatic
        val isDalvikVm: Boolean
            get() = "Dalvik" == System.getProperty("java.vm.name")

        @JvmStatic
        fun String.toFailureReason(): ConnectionFailure {
            return when {
                // Cases are tested top to bottom, with case-insensitive substring matches. A
                // message containing both "broken pipe" and "timed out" yields `CLOSED_BY_SERVER`.
                this.contains("network is unreachable", ignoreCase = true) ||
                        this.contains("software caused connection abort", ignoreCase = true) ||
                        this.contains("no route to host", ignoreCase = true) -> {
                    ConnectionFailure.NO_INTERNET
                }

                this.contains("broken pipe", ignoreCase = true) ->
                    ConnectionFailure.CLOSED_BY_SERVER

                this.contains("connection refused", ignoreCase = true) ->
                    ConnectionFailure.REFUSED

                this.contains("endpoint malformed", ignoreCase = true) ->
                    ConnectionFailure.ENDPOINT_MALFORMED

                this.contains("timeout", ignoreCase = true) ||
                        this.contains("timed out", ignoreCase = true) -> {
                    ConnectionFailure.TIMEOUT
                }

                else -> ConnectionFailure.UNKNOWN
            }
        }
    }

    /**
     * Always sets `buffer.c` to 4 and returns -4, whatever the holder and flags are.
     */
    override fun a(holder: m0.o_2, buffer: a5.g_2, flags: Int): Int {
        buffer.c = 4
        return -4
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun b(s: String, provider: Provider?): Any {
        // Variant 1 gives a `Cipher` and 2 a `KeyPairGenerator`. Any other value, including 0,
        // gives a `Signature`. A null provider uses the JCA default provider lookup.
        return when (variant) {
            1 -> if (provider == null) Cipher.getInstance(s) else Cipher.getInstance(s, provider)
            2 -> if (provider == null) KeyPairGenerator.getInstance(s) else KeyPairGenerator.getInstance(s, provider)
            else -> if (provider == null) Signature.getInstance(s) else Signature.getInstance(s, provider)
        }
    }

    /**
     * This and the following overrides return fixed answers or do nothing.
     */
    override fun c(): Boolean = true

    override fun d() {}

    override fun e() {}

    override fun f(index: Int, value: Any?) {}

    override fun g(position: Long): Int = 0

    override fun h(s: String): jg.b_2 = lg.b_2.b

    /**
     * Level 7 maps to 6, and every other level maps to 3.
     */
    fun mapLevel(level: Int): Int {
        if (level == 7) {
            return 6
        }
        return 3
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<android.content.pm.Signature>? {
        // Throws `NameNotFoundException` when the package is not installed. The returned
        // signatures array may itself be null.
        return manager.getPackageInfo(
            packageName, PackageManager.GET_SIGNATURES
        ).signatures
    }

    /**
     * Returns false for every input.
     */
    fun isMatch(sequence: CharSequence): Boolean = false

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    suspend fun readChunkHeader(
        defaultTimestamp: Int,
        state: m0.o_2,
        reader: ByteStream
    ): ChunkHeader {
        // The header type decides how many fields are read. Type 0 reads all four, type 1 omits
        // the stream id, type 2 reads only the timestamp and type 3 reads nothing. The missing
        // fields are copied from the previous header of the same chunk stream. The new header is
        // not added to `state.b` here.
        val basicHeader = BasicHeader.read(reader)
        val chunkStreamId = basicHeader.chunkStreamId

        // Header last read on the same chunk stream
        val previous = (state.b as List<ChunkHeader>).toList()
            .find { it.basicHeader.chunkStreamId == chunkStreamId }

        // If there is no previous header, the defaults stay: `defaultTimestamp`, length 0, a null
        // type and stream id 0.
        var timestamp = defaultTimestamp
        var messageLength = 0
        var messageType: MessageType? = null
        var messageStreamId = 0
        // Branching on ordinal relies on the declaration order of the basic header's type enum.
        when (basicHeader.type.ordinal) {
            0 -> {
                timestamp = reader.readUInt24()
                messageLength = reader.readUInt24()
                messageType = MessageTypes.fromValue(reader.readUInt8())
                messageStreamId = reader.readUInt32Le()
            }

            1 -> {
                if (previous != null) {
                    messageStreamId = previous.messageStreamId
                }
                timestamp = reader.readUInt24()
                messageLength = reader.readUInt24()
                messageType = MessageTypes.fromValue(reader.readUInt8())
            }

            2 -> {
                if (previous != null) {
                    messageLength = previous.messageLength
                    messageType = previous.messageType
                    messageStreamId = previous.messageStreamId
                }
                timestamp = reader.readUInt24()
            }

            // Type 3 reads no bytes from the reader before the extended-timestamp check.
            3 -> {
                if (previous != null) {
                    timestamp = previous.timestamp
                    messageLength = previous.messageLength
                    messageType = previous.messageType
                    messageStreamId = previous.messageStreamId
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }

        // Values of 0xFFFFFF and above are followed by the full value
        if (timestamp >= 0xFFFFFF) {
            // The check also applies to inherited or default timestamps. A type 3 header whose
            // previous timestamp is at least 0xFFFFFF therefore still reads four more bytes.
            timestamp = reader.readUInt32()
        }

        // The fields are assigned after construction, so only `basicHeader` is passed to the
        // constructor.
        val header = ChunkHeader(basicHeader)
        header.timestamp = timestamp
        header.messageLength = messageLength
        header.messageType = messageType
        header.messageStreamId = messageStreamId
        return header
    }
}
