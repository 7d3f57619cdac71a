// Stand-in for RootEncoder's stream socket (see stubs/rootencoder/README.md): a blocking TCP (or
// TLS) connection opened on first use, with [timeout] ms for connecting and reading.
package app.io

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.EOFException
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class ByteChannel(private val host: String, private val port: Int, private val tls: Boolean) {
    var timeout = 5_000L
    private var socket: Socket? = null
    private var input: BufferedInputStream? = null
    private var output: BufferedOutputStream? = null

    val isOpen: Boolean get() = socket?.let { it.isConnected && !it.isClosed } ?: false

    private fun open(): Socket = socket ?: run {
        val plain = Socket().apply {
            connect(InetSocketAddress(host, port), timeout.toInt())
            soTimeout = timeout.toInt()
        }
        val s = if (tls) SSLSocketFactory.getDefault().let { (it as SSLSocketFactory).createSocket(plain, host, port, true) } else plain
        socket = s
        input = BufferedInputStream(s.getInputStream())
        output = BufferedOutputStream(s.getOutputStream())
        s
    }

    suspend fun readBytes(count: Int): ByteArray = withContext(Dispatchers.IO) {
        open()
        val bytes = ByteArray(count)
        var read = 0
        while (read < count) {
            val n = input!!.read(bytes, read, count - read)
            if (n < 0) throw EOFException("connection closed")
            read += n
        }
        bytes
    }

    suspend fun writeBytes(bytes: ByteArray) = writeRange(bytes, 0, bytes.size)

    suspend fun writeByte(value: Int) = withContext(Dispatchers.IO) { open(); output!!.write(value) }

    suspend fun writeRange(bytes: ByteArray, offset: Int, length: Int) =
        withContext(Dispatchers.IO) { open(); output!!.write(bytes, offset, length) }

    suspend fun writeBuffer(bytes: ByteArray) = writeRange(bytes, 0, bytes.size)

    suspend fun flush() = withContext(Dispatchers.IO) { output?.flush(); Unit }

    /** Reads what is available (at least one byte) and hands it to [sink]. */
    suspend fun writeTo(sink: ByteSink) = withContext(Dispatchers.IO) {
        open()
        val buffer = ByteArray(8192)
        val n = input!!.read(buffer)
        if (n > 0) sink.accept(buffer, n)
    }

    /** Sends everything [source] yields. */
    suspend fun readFrom(source: ByteSource) = withContext(Dispatchers.IO) {
        open()
        val buffer = ByteArray(8192)
        while (true) {
            val n = source.read(buffer)
            if (n < 0) break
            output!!.write(buffer, 0, n)
        }
        output!!.flush()
    }

    fun close() {
        runCatching { socket?.close() }
        socket = null
        input = null
        output = null
    }
}
