// Stand-in for RootEncoder's PCM frame holder (see stubs/rootencoder/README.md): the last chunk the
// microphone read, with its capture time.
package audioproc

class PcmBuffer {
    @JvmField var data: ByteArray = ByteArray(0)
    @JvmField var size = 0
    @JvmField var timestampUs = 0L
}
