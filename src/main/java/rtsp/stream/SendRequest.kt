package rtsp.stream

/** One RTP packet for the sender: the interleaved channel (0 video RTP) and its first [length] bytes. */
class SendRequest(val channel: Int, val data: ByteArray, val length: Int)
