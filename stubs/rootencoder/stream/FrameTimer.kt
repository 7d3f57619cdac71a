// Stand-in for RootEncoder's frame-rate limiter (see stubs/rootencoder/README.md). StreamManager sets
// these fields directly; shouldSkip tells a producer whether a frame at `now` (elapsedRealtime ms) is
// early.
package stream

class FrameTimer {
    @JvmField var enabled = false
    @JvmField var startTime = 0L
    @JvmField var frameInterval = 0
    @JvmField var remaining = 0

    fun shouldSkip(now: Long): Boolean {
        if (!enabled) return false
        val due = startTime + remaining
        if (now < due) return true
        remaining += frameInterval
        return false
    }
}
