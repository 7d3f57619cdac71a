package com.jaldatro.safetyai_android.feature.lab

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NetworkCallback(
    private val call: Call,
    private val continuation: CancellableContinuation<Response>,
) : Callback, (Throwable?) -> Unit {

    // Cancels the request when the waiting coroutine is cancelled.
    override fun invoke(cause: Throwable?) {
        // Any error from cancel is swallowed, since this runs during coroutine cancellation.
        try {
            call.cancel()
        } catch (_: Throwable) {
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A cancelled call is not resumed, because the waiting coroutine has already been
        // cancelled.
        if (!call.isCanceled()) continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // The response is handed over as is; the resumed caller must close it.
        continuation.resume(response)
    }
}

/** Forwards a text change of [field] to [onValueChange] together with the field's key. */
fun fieldValueChange(
    onValueChange: (String, String) -> Unit,
    field: LabField,
): (String) -> Unit = { onValueChange(field.key, it) }
