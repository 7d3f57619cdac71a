/*
 * Dispatches on caseId to one of thirty two-argument branches, and each branch casts its arguments
 * to the types that case expects. Cases 0–4 and 18–21 take a composer and an Int of flags. Each of
 * them makes one call to s2_2.b, m7_2.b or nd.a_2.i with fixed arguments, or else calls
 * composer.V(). Cases 5 and 6 compare two values by a nested field. Case 7 walks a packed slot
 * table and copies each non-empty result into a map keyed by state key. Cases 10–17 combine, join,
 * count or collect coroutine context elements. Cases from 22 on unwrap a field or combine values
 * through a0_2.g and c0_2.a.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import app.suspend.a0_2
import d3.q_2
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import mf.u_2
import mf.x_2
import s2.b0_2
import s2.c0_2
import app.ui.m7_2
import app.ui.s2_2
import w0.p_2
import w2.t_2

/**
 * 작업 현황 화면의 콘텐츠 람다와 상태 저장(Saver)·코루틴 컨텍스트 보조 람다를
 * case 번호로 나눠 실행한다.
 */
class WorkStatusComposable(val caseId: Int) : (Any?, Any?) -> Any? {
    /**
     * A wrong argument type for the chosen case throws ClassCastException from the cast.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (caseId) {
        0 -> {
            val composer = first as p_2
            val changed = second as Int
            // The first argument passed to S is the low bit of changed. The second is whether the
            // low two bits differ from 2. With changed = 2 the call is S(0, false), and with
            // changed = 3 it is S(1, true).
            if (composer.S(changed and 1, (changed and 3) != 2)) {
                s2_2.b(l8.f_2.s(), "뒤로", null, od.c_2.a.c, composer, 48, 4)
            } else {
                composer.V()
            }
            Unit
        }
        1 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("작업 중지 요청", null, od.c_2.a.j, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            } else {
                composer.V()
            }
            Unit
        }
        2 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("위험 내용 (선택)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            Unit
        }
        3 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("작업 재개 요청", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            Unit
        }
        4 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("조치 내역 (필수)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            Unit
        }
        5 -> {
            val left = (first as ga.c_2).b.c
            val right = (second as ga.c_2).b.c
            // This is a three-way comparison. With left 3 and right 5 it gives -1, and with equal
            // values it gives 0. Case 6 is identical.
            if (left < right) -1 else if (left > right) 1 else 0
        }
        6 -> {
            val left = (first as ga.c_2).b.c
            val right = (second as ga.c_2).b.c
            if (left < right) -1 else if (left > right) 1 else 0
        }
        7 -> {
            // 등록된 저장소마다 상태를 저장해 키별 맵에 반영한다(빈 결과는 키 제거).
            val holder = second as f1.d_2
            val savedStates = holder.b
            val registries = holder.c
            val keys = registries.b
            val values = registries.c
            val metadata = registries.a
            // metadata holds one Long per group of eight slots. If its size is below 2, the loop
            // is skipped and the map is returned unchanged, or null when it is empty.
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var groupIndex = 0
                while (true) {
                    var group = metadata[groupIndex]
                    // For each byte, shl 7 moves bit 0 into bit 7, so the mask keeps only bytes
                    // whose high bit is set and whose low bit is clear. The group is skipped only
                    // when all eight bytes match that pattern.
                    if ((group.inv() shl 7 and group and -9187201950435737472L) != -9187201950435737472L) {
                        // For an earlier group, groupIndex - lastGroup is negative, so inv() is
                        // non-negative, ushr 31 gives 0, and eight slots are scanned. For the last
                        // group, inv() of 0 is -1, ushr 31 gives 1, and seven slots are scanned.
                        // After that the break below ends the loop.
                        val slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // A low byte below 128 marks a slot to read. The shift by 8 at the end
                            // of each pass brings the next slot's byte down to the low byte.
                            if ((group and 0xffL) < 128L) {
                                // Group 1, slot 2 gives index 8 + 2 = 10 into keys and values.
                                val index = (groupIndex shl 3) + slot
                                val stateKey = keys[index]
                                val saved = (values[index] as f1.f_2).b()
                                if (saved.isEmpty()) {
                                    savedStates.remove(stateKey)
                                } else {
                                    savedStates.put(stateKey, saved)
                                }
                            }
                            group = group shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (groupIndex == lastGroup) {
                        break
                    }
                    groupIndex++
                }
            }
            // An empty map is returned as null.
            if (savedStates.isEmpty()) null else savedStates
        }
        8 -> second
        9 -> first as Boolean
        10 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
        11 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
        12 -> {
            val acc = first as String
            val element = second as CoroutineContext.Element
            // Joining elements X and then Y starting from "" gives "X" and then "X, Y".
            if (acc.length == 0) element.toString() else "$acc, $element"
        }
        13 -> {
            // 컨텍스트 합성: 같은 키는 교체하고 인터셉터는 항상 마지막에 둔다.
            val acc = first as CoroutineContext
            val element = second as CoroutineContext.Element
            var result: CoroutineContext = element
            val removed = acc.minusKey(element.key)
            if (removed !== EmptyCoroutineContext) {
                val interceptor = removed[ContinuationInterceptor]
                result = if (interceptor == null) {
                    le.b_2(removed, element)
                } else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        le.b_2(element, interceptor)
                    } else {
                        le.b_2(le.b_2(left, element), interceptor)
                    }
                }
            }
            result
        }
        // The second argument is ignored, so each call adds one.
        14 -> (first as Int) + 1
        15 -> {
            val element = second as CoroutineContext.Element
            var result = first
            if (element is u_2) {
                // This runs only for u_2 elements. A count of 0 is replaced by the element itself.
                // A non-Int first value counts as 1 and becomes 2, and 2 becomes 3. Other elements
                // leave first unchanged.
                val count = (first as? Int) ?: 1
                result = if (count == 0) element else count + 1
            }
            result
        }
        16 -> {
            // The first non-null u_2 wins, and second is used only when first is null.
            val found = first as u_2?
            found ?: (second as? u_2)
        }
        17 -> {
            val state = first as x_2
            val element = second as CoroutineContext.Element
            if (element is u_2) {
                // The value from element.c is written at the current index d into state.b, and the
                // element is written at the same index into state.c. d is then advanced, so the
                // two arrays stay paired. With d = 0 both writes go to slot 0 and d becomes 1.
                val oldValue = element.c(state.a)
                val values = state.b
                val index = state.d
                values[index] = oldValue
                val elements = state.c
                state.d = index + 1
                elements[index] = element
            }
            state
        }
        18 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("검색", null, 0L, a0_2.B(15), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062)
            } else {
                composer.V()
            }
            Unit
        }
        19 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.S(changed and 1, (changed and 3) != 2)) {
                s2_2.b(l8.f_2.y(), null, null, 0L, composer, 48, 12)
            } else {
                composer.V()
            }
            Unit
        }
        20 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.S(changed and 1, (changed and 3) != 2)) {
                s2_2.b(l8.f_2.y(), null, null, 0L, composer, 48, 12)
            } else {
                composer.V()
            }
            Unit
        }
        21 -> {
            val composer = first as p_2
            val changed = second as Int
            if (composer.S(changed and 1, (changed and 3) != 2)) {
                nd.a_2.i(null, od.c_2.a.c, composer, 0, 1)
            } else {
                composer.V()
            }
            Unit
        }
        22 -> {
            val scope = first as f1.b_2
            val range = second as s2.g_2
            // range.b passes through c0_2.a with saver c0_2.a and the scope, and the result is
            // paired with range.c through a0_2.g.
            a0_2.g(range.c, c0_2.a(range.b, c0_2.a, scope))
        }
        23 -> (second as d3.l_2).a
        24 -> {
            val transform = second as d3.p_2
            a0_2.g(transform.a, transform.b)
        }
        25 -> {
            val scope = first as f1.b_2
            val indent = second as q_2
            val saver: b0_2 = c0_2.q
            // Both parts of indent go through e3.o_2 and then the same saver c0_2.q, so they are
            // handled alike.
            a0_2.g(
                c0_2.a(e3.o_2(indent.a), saver, scope),
                c0_2.a(e3.o_2(indent.b), saver, scope),
            )
        }
        26 -> (second as t_2).b
        27 -> {
            val scope = first as f1.b_2
            val shadow = second as s2.l_2
            a0_2.g(shadow.a, c0_2.a(shadow.b, c0_2.i, scope))
        }
        28 -> (second as d3.a_2).a
        else -> {
            val scope = first as f1.b_2
            val list = second as List<*>
            // The list is pre-sized to the input size, and the indexed loop keeps the input order.
            // An empty list gives an empty result.
            val result = ArrayList<Any?>(list.size)
            val size = list.size
            for (i in 0 until size) {
                result.add(c0_2.a(list[i] as s2.e_2, c0_2.b, scope))
            }
            result
        }
    }
}
