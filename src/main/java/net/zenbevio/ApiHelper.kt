/*
 * Groups static helpers, exposed through @JvmStatic and @JvmField, for trace sections, HTTP header
 * validation, image scale ratios and mapping Retrofit call outcomes to ApiResult values. headersOf
 * trims every name and value, then runs checkHeaderName and checkHeaderValue on each pair before
 * building okhttp Headers. isTraceEnabled uses Trace.isEnabled on API 29 and up; below that it
 * keeps a reflected isTagEnabled method and the tag value in the object's mutable fields.
 * safeApiCall reads an HTTP error body once and derives the message, error code, logged request
 * path and feature-disabled handling from that one string.
 */
package net.zenbevio

import android.os.Build
import android.os.Trace
import android.util.Log

import app.featureflags.FeatureFlags

import app.network.ApiEmpty
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.ErrorResponse

import androidx.compose.ui.graphics.SolidColor

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

import okhttp3.internal.format
import okhttp3.internal.isSensitiveHeader

import okhttp3.Headers

import coil.size.Scale

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import org.json.JSONObject

import com.squareup.moshi.JsonDataException

import retrofit2.HttpException

object ApiHelper {

    @JvmField
    var primaryBrush: SolidColor? = null

    @JvmField
    var secondaryBrush: SolidColor? = null

    /** Value of `Trace.TRACE_TAG_APP`, looked up by reflection below API 29. */
    @JvmField
    var traceTagApp: Long = 0

    /**
     * Null until the first successful lookup in isTraceEnabled; its being non-null is what marks
     * traceTagApp as already loaded.
     */
    @JvmField
    var isTagEnabledMethod: Method? = null

    @JvmStatic
    fun fontResource(resId: Int, weight: FontWeight): Font =
        Font(resId, weight)

    /** Trace section names are limited to 127 characters. */
    @JvmStatic
    fun beginSection(label: String) {
        // A 200-character label is cut to its first 127 characters; shorter labels pass through
        // unchanged.
        Trace.beginSection(if (label.length > 127) label.substring(0, 127) else label)
    }

    @JvmStatic
    fun checkHeaderName(name: String) {
        // An empty name would pass the character scan, so it is rejected first.
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        for (i in 0 until name.length) {
            val c = name[i]
            // Accepts only printable ASCII 0x21 through 0x7E, so space, control and non-ASCII
            // characters fail; for "X Id" the space at index 1 is reported as 0x20.
            if ('!' > c || c >= '\u007f') {
                throw IllegalArgumentException(
                    format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                )
            }
        }
    }

    /** Values of sensitive headers are left out of the error message. */
    @JvmStatic
    fun checkHeaderValue(value: String, name: String) {
        for (i in 0 until value.length) {
            val c = value[i]
            // Tab and printable ASCII 0x20 through 0x7E pass, so unlike names, values may contain
            // spaces; an empty value is accepted.
            if (c != '\t' && (' ' > c || c >= '\u007f')) {
                throw IllegalArgumentException(
                    format("Unexpected char %#04x at %d in %s value", c.code, i, name) +
                        (if (isSensitiveHeader(name)) "" else ": " + value)
                )
            }
        }
    }

    /** Picks the larger ratio for ordinal 0 and the smaller one for ordinal 1. */
    @JvmStatic
    fun computeScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
        // With source 100x50 and destination 200x200 the ratios are 2.0 and 4.0, so ordinal 0
        // returns 4.0 and ordinal 1 returns 2.0.
        val widthRatio = dstWidth.toDouble() / srcWidth
        val heightRatio = dstHeight.toDouble() / srcHeight
        // Branches on the enum ordinal rather than its constants, so any other ordinal throws
        // NoWhenBranchMatchedException.
        return when (scale.ordinal) {
            0 -> Math.max(widthRatio, heightRatio)
            1 -> Math.min(widthRatio, heightRatio)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun isTraceEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= 29) {
            return Trace.isEnabled()
        }
        return try {
            // If getField or getMethod throws, the method stays null and the lookup is tried again
            // on the next call.
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
            }
            isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
        } catch (e: Exception) {
            // Exceptions raised inside isTagEnabled are rethrown, unwrapped when they are
            // RuntimeExceptions; only lookup and access failures are logged and reported as
            // tracing off.
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
            false
        }
    }

    @JvmStatic
    fun headersOf(vararg namesAndValues: String): Headers {
        // An odd count means a name lacks its value, as in headersOf("A", "1", "B").
        if (namesAndValues.size % 2 != 0) {
            throw IllegalArgumentException("Expected alternating header names and values")
        }
        @Suppress("UNCHECKED_CAST")
        val copy = namesAndValues.clone() as Array<String>
        for (i in copy.indices) {
            val header: String? = copy[i]
            // Java callers can pass null elements despite the non-null Kotlin type.
            if (header == null) {
                throw IllegalArgumentException("Headers cannot be null")
            }
            copy[i] = header.trim()
        }
        // Names sit at even indices and their values at the next odd one; checks see trimmed
        // strings, so surrounding whitespace never fails them.
        for (i in copy.indices step 2) {
            val name = copy[i]
            val value = copy[i + 1]
            checkHeaderName(name)
            checkHeaderValue(value, name)
        }
        return Headers.headersOf(*copy)
    }

    /**
     * Runs [call] and maps the outcome: HTTP errors become an [ErrorResponse] with the most
     * specific message found in the error body, I/O failures become [ApiEmpty].
     */
    @JvmStatic
    suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> {
        // Success returns from inside the try; only HttpException falls through as the value of
        // error, while exception types not caught here, cancellation included, reach the caller.
        val error = try {
            return ApiSuccess(call())
        } catch (e: HttpException) {
            e
        } catch (e: IOException) {
            Log.w("ApiResult", "network error: " + e.javaClass.simpleName + " " + e.message)
            return ApiEmpty
        } catch (e: JsonDataException) {
            Log.e("ApiResult", "JSON parse failed: " + e.message)
            // Parse failures get status -1 and a fixed message followed by at most 120 characters
            // of the exception message.
            return ErrorResponse(
                -1,
                "\uc11c\ubc84 \uc751\ub2f5 \ud615\uc2dd\uc774 \uc608\uc0c1\uacfc \ub2e4\ub985\ub2c8\ub2e4. (" +
                    e.message?.take(120) + ")",
                null,
                null,
            )
        }

        // A response body can be consumed only once, so it is read here and reused for the
        // message, error code and feature check; a failed read yields null.
        val body: String? = runCatching { error.response()?.errorBody()?.string() }.getOrNull()
        var message = error.message() ?: "HTTP " + error.code()
        if (body != null && !body.isBlank()) {
            // Takes the first non-blank of detail.message, detail.code, detail as a plain string,
            // the msg fields of a detail array, then top-level message.
            message = run parse@{
                try {
                    val json = JSONObject(body)
                    val detailObject = json.optJSONObject("detail")
                    if (detailObject != null) {
                        val detailMessage = detailObject.optString("message").takeUnless { it.isBlank() }
                        if (detailMessage != null) return@parse detailMessage
                        val detailCode = detailObject.optString("code").takeUnless { it.isBlank() }
                        if (detailCode != null) return@parse detailCode
                    }
                    val detailText = (json.opt("detail") as? String)?.takeUnless { it.isBlank() }
                    if (detailText != null) return@parse detailText
                    val detailArray = json.optJSONArray("detail")
                    if (detailArray != null) {
                        // For detail [{"msg":"a"},{"msg":""},{"msg":"b"}] the blank entry is
                        // dropped and the result is "a · b".
                        val messages = (0 until detailArray.length()).mapNotNull { index ->
                            detailArray.optJSONObject(index)?.optString("msg")?.takeUnless { it.isBlank() }
                        }
                        if (messages.isNotEmpty()) return@parse messages.joinToString(" \u00b7 ")
                    }
                    val topMessage = json.optString("message").takeUnless { it.isBlank() }
                    if (topMessage != null) return@parse topMessage
                } catch (t: Throwable) {
                    // not JSON: fall back to the raw body below
                }
                // Reached when the body is not JSON or has none of those fields, so {"error":"x"}
                // becomes the message as raw text.
                val trimmed = body.trim()
                // Bodies that look like HTML are replaced by a fixed message chosen by status
                // code, with separate texts for 404 and for 502 to 504.
                if (!trimmed.startsWith("<") && !trimmed.contains("<html", ignoreCase = true)) {
                    val snippet = trimmed.take(200)
                    if (snippet.isBlank()) return@parse message
                    snippet
                } else {
                    when (error.code()) {
                        404 -> "\uc11c\ubc84\uc5d0 \uc774 \uae30\ub2a5\uc774 \uc5c6\uc2b5\ub2c8\ub2e4 (HTTP 404) \u2014 \uc11c\ubc84 \uc8fc\uc18c\ub97c \ud655\uc778\ud574 \uc8fc\uc138\uc694"
                        502, 503, 504 ->
                            "\uc11c\ubc84\uac00 \uc7a0\uc2dc \uc751\ub2f5\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4 (HTTP " +
                                error.code() +
                                ") \u2014 \uc7a0\uc2dc \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694"
                        else -> "\uc11c\ubc84 \uc624\ub958 (HTTP " + error.code() + ")"
                    }
                }
            }
        }

        // Only detail.code counts as the error code; a top-level code field is ignored.
        val errorCode: String? = if (body == null || body.isBlank()) {
            null
        } else {
            runCatching {
                JSONObject(body.trim()).optJSONObject("detail")?.optString("code")?.takeUnless { it.isBlank() }
            }.getOrNull()
        }

        // Used only in the log line, with "?" when the path cannot be read.
        val path = runCatching { error.response()?.raw()?.request?.url?.encodedPath }.getOrNull() ?: "?"
        val codeSuffix = errorCode?.let { " [" + it + "]" } ?: ""
        Log.w("ApiResult", "HTTP " + error.code() + " " + path + ": " + message + codeSuffix)

        // Treated as a disabled feature only if the body contains FEATURE_DISABLED and names a
        // feature in detail.feature, or in top-level feature when detail is not an object.
        if (error.code() == 403) {
            val feature: String? = if (body == null || !body.contains("FEATURE_DISABLED")) {
                null
            } else {
                runCatching {
                    val json = JSONObject(body)
                    (json.optJSONObject("detail") ?: json).optString("feature").takeUnless { it.isBlank() }
                }.getOrNull()
            }
            if (feature != null) {
                // Turns the named flag off, then returns a fixed message with the FEATURE_DISABLED
                // code instead of the server's text.
                FeatureFlags.setFlag(feature, false)
                return ErrorResponse(
                    403,
                    "\ud68c\uc0ac\uc5d0\uc11c \uc0ac\uc6a9\ud558\uc9c0 \uc54a\ub294 \uae30\ub2a5\uc785\ub2c8\ub2e4",
                    "FEATURE_DISABLED",
                    body,
                )
            }
        }
        // Every other HTTP error, including a 403 that names no feature.
        return ErrorResponse(error.code(), message, errorCode, body)
    }

}
