/*
 * Runs one of four zero-argument actions chosen by kind, casting receiver to the type that branch
 * needs, so a receiver of any other type throws ClassCastException. Kind 0 reloads the view
 * model's work status, kind 1 makes SDK-gated calls on a View, and kind 2 shuts down a t_2. Any
 * other kind assigns Inactive, ActiveParent or a scope state to n1.e_2 items held by an n1.g_2,
 * then resets the holder.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import android.os.Build
import android.view.View
import h2.h0_2
import j7.t_2
import kotlinx.coroutines.cancel

class WorkStatusFunctionRef(
    val kind: Int,
    val receiver: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel = receiver as WorkStatusViewModel
                if (viewModel.workId.isNotEmpty()) {
                    viewModel.loadWorkStatus(viewModel.workId)
                }
                return kotlin.Unit
            }
            1 -> {
                val view = receiver as View
                val release = Build.VERSION.SDK_INT
                // API 30 and up runs both calls, API 29 runs only the second, and lower levels
                // return null without touching the view; a null captureSdk also returns null.
                if (release >= 30) {
                    l2.b_2.g(view)
                }
                if (release >= 29) {
                    val captureSdk = l2.a_2.a(view)
                    if (captureSdk != null) {
                        return l8.l_2(captureSdk, view)
                    }
                }
                return null
            }
            2 -> {
                val codec = receiver as t_2
                codec.coroutineScope.cancel()
                codec.i()
                codec.connectionManager.f.close()
                return kotlin.Unit
            }
            else -> {
                val holder = receiver as n1.g_2
                val set = holder.c
                val seen = holder.d
                val root = holder.a
                val state = root.h
                // root.h picks the path: null sends every tracked item to Inactive, a value whose
                // x_3 is false changes no states, and any other value walks its ancestors.
                if (state == null) {
                    // No focused node: every node still in the set becomes inactive.
                    val items = seen.b
                    val bits = seen.a
                    // lastWord is the last index scanned; with fewer than two words in bits,
                    // nothing is visited.
                    val lastWord = bits.size - 2
                    if (lastWord >= 0) {
                        var w = 0
                        while (true) {
                            var word = bits[w]
                            // Each long is read as eight one-byte markers. A word whose every byte
                            // passes this mask test holds no marker below 128 and is skipped;
                            // otherwise each marker below 128 sends its item to Inactive.
                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                // With lastWord = 2, words 0 and 1 scan 8 bytes and word 2 scans
                                // 7, because (w - lastWord).inv() ushr 31 is 0 while w < lastWord
                                // and 1 when w equals it.
                                val groupCount = 8 - ((w - lastWord).inv() ushr 31)
                                for (gb in 0 until groupCount) {
                                    if ((word and 255L) < 128L) {
                                        // Word 1, byte 3 gives index 1 × 8 + 3 = 11.
                                        val idx = (w shl 3) + gb
                                        (items[idx] as n1.e_2).I(n1.s_2.Inactive)
                                    }
                                    word = word shr 8
                                }
                                // Only the last word yields 7, so this ends the scan after it; the
                                // w == lastWord check covers a last word that the mask test
                                // skipped.
                                if (groupCount != 8) break
                            }
                            if (w == lastWord) break
                            w++
                        }
                    }
                } else if (state.x_3) {
                    if (set.c(state)) {
                        state.M0()
                    }
                    val scopeState = state.L0()
                    if (!state.b.x_3) {
                        e2.a_2.b("visitAncestors called on an unattached node")
                    }
                    // Walk the ancestors of the focused node: the nearest one keeps its state,
                    // farther ones become ActiveParent.
                    var node: i1.q_2? = state.b
                    var layoutNode: h0_2? = h2.f_2.x(state)
                    var activeChild = 0
                    while (layoutNode != null) {
                        // Layout nodes whose O.f.n has no bit of 0x1400 set are passed over
                        // without visiting their node chain.
                        if ((layoutNode.O.f.n and 0x1400) != 0) {
                            while (node != null) {
                                val mask = node.m_2
                                if ((mask and 0x1400) != 0) {
                                    if ((mask and 0x400) != 0) {
                                        // activeChild counts the nodes carrying bit 0x400 so far.
                                        // Matching n1.e_2 items met at counts 0 or 1 take
                                        // scopeState, and those from the second 0x400 node on take
                                        // ActiveParent.
                                        activeChild++
                                    }
                                    if (node is n1.e_2 && seen.c(node)) {
                                        if (activeChild <= 1) {
                                            node.I(scopeState)
                                        } else {
                                            node.I(n1.s_2.ActiveParent)
                                        }
                                        seen.k(node)
                                    }
                                }
                                node = node.o
                            }
                        }
                        layoutNode = layoutNode.v()
                        node = layoutNode?.O?.e
                    }
                    // Nodes left in the set are not ancestors of the focused node.
                    val items = seen.b
                    val bits = seen.a
                    val lastWord = bits.size - 2
                    if (lastWord >= 0) {
                        var w = 0
                        while (true) {
                            var word = bits[w]
                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                val groupCount = 8 - ((w - lastWord).inv() ushr 31)
                                for (gb in 0 until groupCount) {
                                    if ((word and 255L) < 128L) {
                                        val idx = (w shl 3) + gb
                                        (items[idx] as n1.e_2).I(n1.s_2.Inactive)
                                    }
                                    word = word shr 8
                                }
                                if (groupCount != 8) break
                            }
                            if (w == lastWord) break
                            w++
                        }
                    }
                }

                if (root.h == null || root.c.L0() == n1.s_2.Inactive) {
                    root.c()
                }
                // This reset and the root check above run for every root.h case, including when
                // x_3 was false and no item changed state.
                set.b()
                seen.b()
                holder.e = false
                return kotlin.Unit
            }
        }
    }
}
