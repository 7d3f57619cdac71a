@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jaldatro.safetyai_android.host

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.test.TestDispatcher
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * The compose rule's effects dispatched as on a phone: a LaunchedEffect resumed on another thread (an OkHttp
 * callback) goes on on the main looper, as AndroidUiDispatcher has it; on the main thread it runs at once, as the
 * rule's own unconfined dispatcher runs it. Delays keep to the rule's clock (TestDispatcher). The rule's default
 * resumed effects on OkHttp's threads, where several tiles' state writes at once could lose one (Compose's global
 * snapshot records a write outside its lock), so that tile never played. TestDispatcher's constructor is internal to
 * kotlinx-coroutines-test, hence the file's Suppress; the rule takes only a TestDispatcher.
 */
class MainThreadEffects : TestDispatcher() {
    private val unconfined = UnconfinedTestDispatcher()
    private val main = Handler(Looper.getMainLooper())
    private val onMain get() = Looper.myLooper() == Looper.getMainLooper()

    override val scheduler get() = unconfined.scheduler

    override fun isDispatchNeeded(context: CoroutineContext) = !onMain

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (onMain) unconfined.dispatch(context, block) else main.post(block)
    }
}
