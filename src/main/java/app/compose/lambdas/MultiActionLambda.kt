/*
 * Holds three untyped captures and an integer selector, and on invoke casts the captures to
 * whatever the chosen branch needs, so each call site must pair a kind with captures of matching
 * types or a ClassCastException follows. Branches build an ItemProvider or a g0.r_2, start work
 * through d8.m, compute a rectangle from h0.g_2.J0, remove view listeners, map certificates to
 * X509Certificate, store a value into a Ref, or resume queued requests on a z.i_2 node.
 */
package app.compose.lambdas

import androidx.compose.runtime.MutableState
import h2.i1_2
import h2.j0_2
import i2.l2_2
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.ui.h5_2
import app.ui.i5_2
import app.ui.j3_2
import app.ui.m3_2
import z.y1_2

/**
 * Zero-argument lambda shared by several call sites; [kind] selects the action run on
 * the captured [subject], [holder] and [extra].
 */
class MultiActionLambda(
    val subject: Any?,
    val holder: Any?,
    val extra: Any?,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    constructor(requester: h0.g_2, child: i1_2, provider: Function0<*>) : this(requester, child, provider, 3)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // A fresh keyMap and ItemProvider are built from the current state value on every
                // invoke.
                val value = (subject as w0.f0_2).value as WorkPlanUiState
                val state = holder as InitialLoading
                val keyMap = c5.j_2(state.d.f.value as cf.d_2, value)
                ItemProvider(state, value, extra as EncoderType, keyMap)
            }

            1 -> {
                val list = c8.a0_2.I(subject as c8.z_2)
                // The list from c8.a0_2.I and the fixed name go to d8.m, and its result is handed
                // to m8.c_2 before run is called.
                val continuation = d8.m(holder as d8.q_2, "jacket-log-upload", 2, list, 0)
                m8.c_2(continuation, extra as android.support.v4.media.session.r_2).run()
                Unit
            }

            // extra is invoked on every call and its result must be a Number; it is truncated to
            // Int.
            2 -> g0.r_2(
                (subject as MutableState<*>).value as we.p_2,
                (holder as MutableState<*>).value as Function1<Any?, Any?>,
                ((extra as Function0<*>).invoke() as Number).toInt(),
            )

            3 -> {
                val requester = subject as h0.g_2
                val rect = h0.g_2.J0(requester, holder as i1_2, extra as Function0<o1.c_2?>)
                if (rect != null) {
                    val node = requester.y
                    // A node.G equal to 0L counts as not yet placed, per the message, and aborts
                    // with IllegalStateException.
                    if (e3.l_2.a(node.G, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the two packed float components.
                    rect.g(node.N0(rect, node.G) xor -0x7FFFFFFF80000000L)
                } else {
                    null
                }
            }

            4 -> {
                val view = subject as i2.a_2
                // The listener is removed both from the view's attach-state listeners and from the
                // collection at b8.a_2.S(view).a.
                view.removeOnAttachStateChangeListener(holder as i2.y_2)
                val listener = extra as l2_2
                b8.a_2.S(view).a.remove(listener)
                Unit
            }

            5 -> {
                val state = subject as h5_2
                // Work starts only when the predicate state.b.d accepts Hidden; the chained S call
                // then receives m3_2 with extra.
                if (state.b.d.invoke(i5_2.Hidden) as Boolean) {
                    gf.d0_2.x(holder as gf.a0_2, null, j3_2(state, null, 3), 3)
                        .S(m3_2(state, extra as Function0<*>, 0))
                }
                Unit
            }

            6 -> {
                // Returns true whether or not the predicate accepts Expanded.
                if ((subject as h5_2).b.d.invoke(i5_2.Expanded) as Boolean) {
                    gf.d0_2.x(holder as gf.a0_2, null, j3_2(extra as h5_2, null, 4), 3)
                }
                true
            }

            7 -> {
                var certificates = holder as List<Certificate>
                val cleaner = (subject as tf.g_2).b
                if (cleaner != null) {
                    certificates = cleaner.j(extra as String, certificates)
                }
                // Every certificate must be an X509Certificate or the cast throws; without a
                // cleaner the input list is mapped as is.
                certificates.map { it as X509Certificate }
            }

            8 -> {
                val result = subject as Ref.ObjectRef<Any?>
                val provider = (holder as x.h_2).z
                val scope = extra as j0_2
                result.element = provider.a(scope.b.i(), scope.layoutDirection, scope)
                Unit
            }

            9 -> {
                // Unlike kind 7, a null b here throws NullPointerException.
                val cleaner = (subject as tf.g_2).b!!
                val certificates = (holder as tf.o_2).a()
                cleaner.j((extra as tf.a_2).h.d, certificates)
            }

            else -> {
                val node = subject as z.i_2
                val requests = node.C
                // Resumes pending requests from the last one while their bounds are already visible.
                while (true) {
                    val vector = requests.a
                    val size = vector.m
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // Each pass checks only the last queued request: null bounds, or bounds L0
                    // accepts against node.G, remove it and resume it; any other stops the loop.
                    val bounds = (vector.b[size - 1] as z.h_2).a.invoke() as o1.c_2?
                    if (bounds != null && !node.L0(bounds, node.G)) {
                        break
                    }
                    (vector.l(vector.m - 1) as z.h_2).b.resume(Unit)
                }
                // F is cleared only once K0 yields bounds that L0 accepts.
                if (node.F) {
                    val bounds = node.K0()
                    if (bounds != null && node.L0(bounds, node.G)) {
                        node.F = false
                    }
                }
                (holder as y1_2).e = z.i_2.J0(node, extra as z.d_2)
                Unit
            }
        }
    }
}
