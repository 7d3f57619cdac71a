package app.flow

import android.util.Log

/** The SIP/PTT start-up flow timer: time since PTT start ([startMs], set by PttManager.start) and "SIPFLOW" step lines. */
object SipFlow {
    @Volatile
    @JvmField
    var startMs: Long = 0L

    /** Milliseconds since [startMs], or 0 before the flow started. */
    @JvmStatic
    fun elapsedMs(): Long = if (startMs == 0L) 0L else System.currentTimeMillis() - startMs

    /** One line "[   42 ms] step (padded to 22) detail" under the SIPFLOW tag. */
    @JvmStatic
    fun step(step: String, detail: String) {
        Log.i("SIPFLOW", String.format("[%5d ms] %-22s %s", elapsedMs(), step, detail))
    }
}
