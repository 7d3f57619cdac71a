/*
 * Top-level helpers that build strings with StringBuilder, wrap Kotlin reflection and metadata
 * calls, throw NullPointerException with stack traces trimmed of Intrinsics frames, check
 * Conscrypt for a FIPS build, and release resources by type. The functions share no state. Both
 * null-check helpers pass the new exception through sanitizeStackTrace before throwing, so callers
 * see the trimmed trace. The two build checks take an Int they never read.
 */
package app.ui.compose

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

/**
 * Returns the negation of r9.a_2.a(), the same call that isFipsBoringSslBuild tests.
 */
fun isNotDebugBuild(i: Int): Boolean {
    return !r9.a_2.a()
}

fun isFipsBoringSslBuild(i: Int): Boolean {
        // When r9.a_2.a() is false the check is skipped and the result is true; otherwise the
        // result is what Conscrypt reports.
        if (r9.a_2.a()) {
            val b: Boolean? = try {
                // Reflection lets this code load without Conscrypt present; a missing class or
                // method, or any failure of the call, is logged and counts as not a FIPS build.
                Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild").invoke(null) as Boolean?
            } catch (e: Exception) {
                r9.a_2.a.info("Conscrypt is not available or does not support checking for FIPS build.")
                false
            }
            if (!b!!) return false
        }
        return true
    }

/**
 * Int arithmetic wraps on overflow; e.g. s = "a" (hashCode 97), i = 1, i1 = 31 gives (97 + 1) * 31
 * = 3038.
 */
fun hashMix(i: Int, s: String, i1: Int): Int {
    return (s.hashCode() + i) * i1
}

/**
 * o is handed only to d8.s_2.L; the returned a9.e_2 is constructed without it.
 */
fun newNonNullBox(o: Any): a9.e_2 {
    d8.s_2.L(o)
    return a9.e_2()
}

/**
 * The string comes first despite the argument order: concatInt(5, "x") returns "x5".
 */
fun concatInt(i: Int, s: String): String {
    return StringBuilder(s).append(i).toString()
}

fun concatChar(s: String, c: Char, s1: String): String {
    return s + c + s1
}

fun concatFloat(s: String, f: Float, s1: String): String {
    return StringBuilder(s).append(f).append(s1).toString()
}

fun concatString(s: String, s1: String): String {
    return StringBuilder(s).append(s1).toString()
}

/**
 * Appends to the caller's builder, so the builder keeps the added text, and the returned string
 * holds the builder's whole content, not just i and c.
 */
fun appendIntChar(builder: StringBuilder, i: Int, c: Char): String {
    builder.append(i).append(c)
    return builder.toString()
}

fun appendFour(builder: StringBuilder, s: String, s1: String, s2: String, s3: String): String {
    builder.append(s).append(s1).append(s2).append(s3)
    return builder.toString()
}

/**
 * Appends the string form of the KClass that the factory returns for c.
 */
fun appendClassName(factory: ReflectionFactory, c: Class<*>, builder: StringBuilder): String {
    builder.append(factory.getOrCreateKotlinClass(c))
    return builder.toString()
}

fun buildIntStringIntString(i: Int, s: String, i1: Int, s1: String, s2: String): StringBuilder {
    return StringBuilder(s).append(i).append(s1).append(i1).append(s2)
}

fun buildIntString(i: Int, s: String, s1: String): StringBuilder {
    return StringBuilder(s).append(i).append(s1)
}

fun buildMarker(s: String, marker: SimpleTypeMarker, s1: String): StringBuilder {
    return StringBuilder(s).append(marker).append(s1)
}

fun createWithPoint(f: Float, f1: Float): kotlin.jvm.internal.i0_2 {
    val result = kotlin.jvm.internal.i0_2(3, false)
    result.p(f, f1)
    return result
}

/**
 * c is the owner class, s the property name, s1 its JVM signature and i the reference flags, as
 * MutablePropertyReference1Impl takes them.
 */
fun mutableProperty(c: Class<*>, s: String, s1: String, i: Int, factory: ReflectionFactory): KMutableProperty1<*, *> {
    return factory.mutableProperty1(MutablePropertyReference1Impl(c, s, s1, i))
}

fun fqNameChild(s: String, name: FqName, s1: String): FqName {
    val child = name.child(Name.identifier(s))
    // s1 is the message used if the child is null.
    Intrinsics.checkNotNullExpressionValue(child, s1)
    return child
}

fun checkNonZero(i: Int) {
    if (i == 0) {
        val e = NullPointerException()
        sanitizeStackTrace(e, Intrinsics::class.java.name)
        throw e
    }
}

fun checkParameterNonNull(i: Int, s: String) {
    // i == 0 stands for a null parameter; any other value returns with no effect.
    if (i == 0) {
        // Walks the current thread's stack to the frame that follows the Intrinsics frames, then
        // builds a message that names that frame's class and method, followed by the parameter
        // name s.
        val stackTrace = Thread.currentThread().stackTrace
        val name = Intrinsics::class.java.name
        var index = 0
        // Skip to the first frame of the checking class, then past all of its frames.
        while (stackTrace[index].className != name) index++
        while (stackTrace[index].className == name) index++
        val element = stackTrace[index]
        val message = u4.b_2.l(
            "Parameter specified as non-null is null: method ", element.className, ".",
            element.methodName, ", parameter "
        ).append(s).toString()
        val e = NullPointerException(message)
        sanitizeStackTrace(e, Intrinsics::class.java.name)
        throw e
    }
}

// Drops the frames of the given class, and all frames above them, from the stack trace.
private fun sanitizeStackTrace(e: Throwable, className: String) {
    val stackTrace = e.stackTrace
    var last = -1
    for (index in stackTrace.indices) {
        if (className == stackTrace[index].className) last = index
    }
    e.stackTrace = Arrays.copyOfRange(stackTrace, last + 1, stackTrace.size)
}

fun getBooleanFlag(field: Flags.BooleanFlagField, i: Int, s: String): Boolean {
    val b = field.get(i)
    // s is used as the message if the flag value is null.
    Intrinsics.checkNotNullExpressionValue(b, s)
    return b
}

fun closeQuietly(closeable: AutoCloseable) {
    when (closeable) {
        is AutoCloseable -> {
            closeable.close()
        }
        is ExecutorService -> {
            // The common pool and an executor that has already terminated are left alone.
            if (closeable != ForkJoinPool.commonPool() && !closeable.isTerminated) {
                closeable.shutdown()
                var i = false
                // Waits in one-day slices until termination. The first interrupt switches to
                // shutdownNow, and later interrupts only continue the wait. The thread's interrupt
                // flag is restored after the loop ends.
                while (true) {
                    try {
                        if (closeable.awaitTermination(1L, TimeUnit.DAYS)) break
                    } catch (_: InterruptedException) {
                        if (!i) {
                            closeable.shutdownNow()
                            i = true
                        }
                    }
                }
                if (i) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        is TypedArray -> {
            closeable.recycle()
        }
        is MediaMetadataRetriever -> {
            closeable.release()
        }
        is MediaDrm -> {
            closeable.release()
        }
        else -> {
            throw IllegalArgumentException()
        }
    }
}

fun logFormatted(s: String, i: Int, s1: String, os: Array<Any?>) {
    // Only the first i entries of os become format arguments, and an i above os.size pads with
    // nulls; e.g. os = [a, b, c] with i = 2 formats with a and b. s1 is the log tag.
    Log.i(s1, String.format(s, *Arrays.copyOf(os, i)))
}

fun appendNullableInt(builder: StringBuilder, s: String, s1: String, integer: Int?, s2: String) {
    // A null integer is appended as the text "null".
    builder.append(s).append(s1).append(integer).append(s2)
}

fun endGroups(composer: w0.p_2, z: Boolean, z1: Boolean, z2: Boolean) {
    // Calls composer.q once for each flag, in the order z, z1, z2.
    composer.q(z)
    composer.q(z1)
    composer.q(z2)
}
