// Stand-in for RootEncoder's time helper (see stubs/rootencoder/README.md): the monotonic clock in
// microseconds that all encoders of one stream share as their start timestamp.
package app.async

object Clock {
    @JvmStatic
    fun currentMicros(): Long = System.nanoTime() / 1000
}
