/*
 * Bundles many two-argument bodies into one class: kind picks the body invoke runs, and captured
 * holds that body's state. Kinds 0 to 5 draw work plan items or titles, 6 searches text, 7 checks
 * and copies a saved list, 8, 13 and 14 handle a set of changed objects, 9 counts keyed elements,
 * 10 tests rectangles, 11 forwards a file, 12 registers a value and any other kind stores a size.
 * Every body casts captured, first and second to its own types, so each construction must pair
 * kind with a matching captured value.
 */
package com.jaldatro.safetyai_android.feature.workplan

import android.graphics.RectF
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.data.remote.dto.WpChecklistResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpHazardResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpProcedureResponse
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import state.Success
import state.UiState
import theme.AppColors

// kind 값에 따라 실행할 람다 본문을 고른다
class WorkPlanLambda : (Any?, Any?) -> Any? {
    /**
     * Picks the invoke branch; a value without its own branch falls to the last one, which expects
     * a za.b_2.
     */
    val kind: Int
    /**
     * Cast to the branch's type on every call, so a mismatch only shows up then, as a
     * ClassCastException.
     */
    val captured: Any?

    constructor(arity: Int, kind: Int, captured: Any?) {
        this.kind = kind
        this.captured = captured
    }

    constructor(captured: Any?, kind: Int) {
        this.kind = kind
        this.captured = captured
    }

    constructor(save: (Any?, Any?) -> Any?) {
        kind = 7
        captured = save
    }

    /**
     * Branches that don't return early reach the final return Unit; only kinds 6, 7, 9 and 10
     * yield something else.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val entry = captured as WorkPlanEntry
                val composer = first as w0.p_2
                second as Int
                // Kinds 0, 1, 3 and 4 share this shape: the captured item plus the composer go to
                // one item function, with w0.x_2.E(1) last.
                WorkPlanEntryContent(entry, composer, w0.x_2.E(1))
            }
            1 -> {
                val checklist = captured as WpChecklistResponse
                val composer = first as w0.p_2
                second as Int
                ChecklistItem(checklist, composer, w0.x_2.E(1))
            }
            2 -> {
                val uiState = captured as UiState<*>
                val composer = first as w0.p_2
                val changed = second as Int
                // Text is produced only when composer.S accepts the low two bits of changed;
                // otherwise composer.V runs.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    if (uiState is Success<*>) {
                        composer.a0(-1318935765)
                        // Success data must be a WorkPlanDetailResponse or the cast throws; a null
                        // title counts as empty.
                        var title = (uiState.data as WorkPlanDetailResponse).title
                        if (title == null) {
                            title = ""
                        }
                        // A blank title falls back to the fixed label: "  " shows "작업 계획서", while
                        // "Site A" shows as is.
                        t0.m7_2.b(if (title.isBlank()) "작업 계획서" else title, null, 0L, 0L, null,
                            null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830)
                        composer.q(false)
                    } else {
                        composer.a0(-2120748624)
                        t0.m7_2.b("작업 계획서", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 6, 0, 131070)
                        composer.q(false)
                    }
                } else {
                    composer.V()
                }
                return Unit
            }
            3 -> {
                val procedure = captured as WpProcedureResponse
                val composer = first as w0.p_2
                second as Int
                ProcedureItem(procedure, composer, w0.x_2.E(1))
            }
            4 -> {
                val hazard = captured as WpHazardResponse
                val composer = first as w0.p_2
                second as Int
                HazardItem(hazard, composer, w0.x_2.E(1))
            }
            5 -> {
                val document = captured as WorkPlanDocumentDetail?
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // A null document and a null title both become empty, and a blank result then
                    // falls back to "작업계획서".
                    var title = document?.title
                    if (title == null) {
                        title = ""
                    }
                    if (title.isBlank()) {
                        title = "작업계획서"
                    }
                    t0.m7_2.b(title, null, AppColors.textPrimary, 0L, null, w2.t_2.r, null, 0L, null, 0L, 2, false, 1, 0,
                        null, composer, 196608, 3120, 120794)
                } else {
                    composer.V()
                }
                return Unit
            }
            6 -> {
                val chars = captured as CharArray
                val sequence = first as CharSequence
                val startIndex = second as Int
                // Finds the first captured character at or after startIndex: chars [',', ';'] in
                // "a;b,c" from 0 gives Pair(1, 1), the position and a length of 1; no match gives
                // null.
                val index = sequence.indexOfAny(chars, startIndex, false)
                return if (index >= 0) Pair(index, 1) else null
            }
            7 -> {
                val save = captured as (Any?, Any?) -> Any?
                val saverScope = first as f1.b_2
                // The result of the captured save function must be a List or the cast throws.
                val list = save(saverScope, second) as List<*>
                val size = list.size
                for (i in 0 until size) {
                    val item = list[i]
                    if (item != null) {
                        val registry = saverScope.c
                        // Nulls are skipped; other items are checked only when the scope's c is
                        // non-null, and the first rejected one throws with its index.
                        if (registry != null && !registry.a(item)) {
                            throw IllegalArgumentException("item at index $i can't be saved: $item")
                        }
                    }
                }
                // An empty list saves as null, any other as a new ArrayList copy.
                return if (!list.isEmpty()) ArrayList(list) else null
            }
            8 -> {
                val observer = captured as g1.w_2
                val changedSet = first as Set<*>
                second as g1.f_2
                // observer.b gathers pending sets: null becomes this set, a lone Set becomes a
                // two-item list, and a List is merged through ie.p_2.I0.
                val pending = observer.b as AtomicReference<Any?>
                while (true) {
                    val old = pending.get()
                    val updated: Any?
                    if (old == null) {
                        updated = changedSet
                    } else if (old is Set<*>) {
                        updated = listOf(old, changedSet)
                    } else {
                        if (old !is List<*>) {
                            w0.r_2.d("Unexpected notification")
                            throw a9.e_2()
                        }
                        updated = ie.p_2.I0(c8.a0_2.I(changedSet), old as Collection<*>)
                    }
                    // A failed compareAndSet retries the same update while old is still stored;
                    // once another thread replaces it, the outer loop rebuilds updated.
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // Only the thread whose update landed asks observer.c, and observer.a
                            // runs only when c is true.
                            if (observer.c()) {
                                (observer.a as (Any?) -> Any?).invoke(a3.e_2(observer, 19))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            9 -> {
                val collector = captured as lf.t_2
                var count = first as Int
                val element = second as le.e_2
                val key = element.getKey()
                // collectElement is what collector.c.O returns for this element's key; count is
                // the running total handed back for each element.
                val collectElement = collector.c.O(key)
                if (key === gf.x_2.c) {
                    val collectJob = collectElement as gf.f1_2?
                    var emissionParent = element as gf.f1_2?
                    var parent: Any? = null
                    // Climbs parents read through gf.m1_2.c while the current one is an mf.q_2
                    // other than collectJob; it stops at collectJob, at a non-mf.q_2 or at null.
                    while (emissionParent != null) {
                        if (emissionParent === collectJob || emissionParent !is mf.q_2) {
                            parent = emissionParent
                            break
                        }
                        val handle = gf.m1_2.c.get(emissionParent) as gf.n_2?
                        emissionParent = handle?.getParent()
                    }
                    // The reached ancestor must be collectJob itself, with both being null
                    // included; otherwise the message names both.
                    if (parent !== collectJob) {
                        throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + parent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE keeps later increments far below any real total; a matching
                    // element for another key turns 2 into 3.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            10 -> {
                val strategy = captured as l5.r0_2
                val bounds = first as RectF
                val area = second as RectF
                val rectA = p1.f0_2.z(bounds)
                val rectB = p1.f0_2.z(area)
                val included: Boolean
                when (strategy.b) {
                    27 -> included = rectA.e(rectB)
                    else -> {
                        // 중심점이 영역 안에 있는지 확인
                        val center = rectA.a()
                        // The center is one Long: the high 32 bits are x's float bits and the low
                        // 32 bits are y's.
                        val x = Float.fromBits((center shr 32).toInt())
                        val y = Float.fromBits((center and 0xffffffffL).toInt())
                        // Half-open test: with rectB from (0, 0) to (5, 10), a center at (5, 5) is
                        // outside and one at (0, 5) is inside.
                        included = (x >= rectB.a) and (x < rectB.c) and (y >= rectB.b) and (y < rectB.d)
                    }
                }
                return included
            }
            11 -> {
                val owner = captured as sc.e_2
                val file = first as File
                val length = second as Long
                gf.d0_2.x(owner.e, null, sc.d_2(owner, file, length, null), 3)
            }
            12 -> {
                val lambdaScope = captured as e1.j_2
                // Only second matters; a value passing several checks below runs each matching
                // branch in order.
                first as Int
                if (second is w0.j_2) {
                    var remembered = lambdaScope.h
                    // lambdaScope.h is made from t.g0_2() on the first w0.j_2 and reused after
                    // that.
                    if (remembered == null) {
                        t.o0_2.a
                        remembered = t.g0_2()
                        lambdaScope.h = remembered
                    }
                    remembered.i(second)
                    lambdaScope.f.b(second)
                }
                if (second is w0.v1_2) {
                    lambdaScope.d(second)
                }
                if (second is w0.p1_2) {
                    second.d()
                }
                return Unit
            }
            13 -> {
                val recomposer = captured as w0.t1_2
                val changedSet = first as Set<*>
                second as g1.f_2
                var continuation: Any? = null
                synchronized(recomposer.b) {
                    // Changes are queued only when the state in recomposer.t compares at or after
                    // Idle, and all of this runs under recomposer.b.
                    if ((recomposer.t.getValue() as w0.q1_2).compareTo(w0.q1_2.Idle) >= 0) {
                        val pending = recomposer.g
                        if (changedSet is y0.g_2) {
                            // 해시 셋 슬롯 중 채워진 항목만 순회
                            val scatterSet = changedSet.b
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            // A metadata array of size 1 gives lastIndex -1, and nothing is read.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // The test equals the mask only when each byte has its high
                                    // bit set and its lowest bit clear; such a word has no byte
                                    // below 128 and is skipped.
                                    if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                        // The count is 8 before the last word and 7 at it: with
                                        // lastIndex 1, i = 0 gives 8 and i = 1 gives 7.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                // Byte j of word i maps to element i * 8 + j, so
                                                // word 1, byte 2 reads elements[10].
                                                val item = elements[(i shl 3) + j]
                                                // g1.c0_2 items are queued only when g(1) is true;
                                                // other items are always queued.
                                                if (item !is g1.c0_2 || item.g(1)) {
                                                    pending.a(item)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            for (item in changedSet) {
                                if (item is g1.c0_2 && !item.g(1)) {
                                    continue
                                }
                                pending.a(item)
                            }
                        }
                        // Resumed after the lock is released, so resumeWith runs without holding
                        // recomposer.b.
                        continuation = recomposer.t()
                    }
                }
                if (continuation != null) {
                    (continuation as gf.k_2).resumeWith(Unit)
                }
                return Unit
            }
            14 -> {
                val channel = captured as jf.e_2
                val changedSet = first as Set<*>
                second as g1.f_2
                if (changedSet is y0.g_2) {
                    // 해시 셋 슬롯 중 채워진 항목만 순회
                    val scatterSet = changedSet.b
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val item = elements[(i shl 3) + j]
                                        // Unlike kind 13 this checks g(4); the first qualifying
                                        // item sends the whole set to channel.i once and ends the
                                        // scan.
                                        if (item !is g1.c0_2 || item.g(4)) {
                                            channel.i(changedSet)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    return Unit
                }
                // Other set types apply the same rule through any.
                if (changedSet.any { it !is g1.c0_2 || it.g(4) }) {
                    channel.i(changedSet)
                }
                return Unit
            }
            else -> {
                val holder = captured as za.b_2
                val width = first as Int
                val height = second as Int
                // Any kind without its own branch writes width to holder.e.v and height to
                // holder.e.w.
                val target = holder.e
                target.v = width
                target.w = height
            }
        }
        return Unit
    }
}
