/*
 * Supplies the contents of many small UI slots, most of them one short Korean text label, through
 * a single class whose contentIndex picks which branch runs. Each invoke call casts its three
 * untyped arguments to a scope, a composer and a change mask. It then checks the mask through the
 * composer and either emits the chosen content or calls the composer's V(). Indices 22 to 24 show
 * messages through WorkPlanComposables.EmptyState, and index 21 builds, caches and shows an upload
 * icon before its label. Index 26 builds a two-level layout of icon, spacer and title/subtitle
 * column directly on the composer.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.foundation.layout.LayoutWeightElement
import c0.s1_2
import c0.v1_2
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanComposables
import p1.k0_2
import p1.q_2
import app.ui.m7_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2

/**
 * One instance stays bound to a single contentIndex for its lifetime. Implementing Function3 lets
 * callers hold it as a plain three-argument function and invoke it with untyped arguments.
 */
class TbmPanelContent(val contentIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    // The casts expect a w0.p_2 as p2 and a non-null Int as p3. A null or any other type there
    // throws before any branch runs.
    val `$composer` = p2 as w0.p_2
    val `$changed` = p3 as Int
    // Base value that cases 21, 25 and 26 hand to the androidx layout helpers together with the
    // sizes 8, 24, 12 and 20.
    val modifier = i1.o_2.a
    // Indices 0 to 28 each have their own branch, and any other value, including a negative one,
    // takes the else branch. Several indices share a label (0 and 1, 3 and 12, 8 and 19, 5 and 7),
    // so editing one branch does not change its twin.
    when (contentIndex) {
      0 -> {
        val scope = p1 as v1_2
        // Both arguments come from the change mask. With $changed = 16, ($changed and 17) is 16,
        // so the second argument is false. With 0 or 17 it is true. ($changed and 1) passes the
        // low bit alone. Every branch repeats this same check.
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          // All-default call: only the text and the composer are supplied, with the trailing
          // integers 6, 0 and 131070 shared by every other all-default branch.
          m7_2.b("서명하기", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      1 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("서명하기", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      2 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("불참", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      3 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("확인", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      4 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("취소", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      5 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          // Case 5 fills the sixth slot with w2.t_2.r and passes 196614 and 131038 instead of 6
          // and 131070. Every case that fills extra slots also passes trailing integers different
          // from the all-default calls, so those integers go with the argument list.
          m7_2.b("닫기", null, 0L, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 196614, 0, 131038)
        } else {
          `$composer`.V()
        }
      }
      6 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("새 회차로 다시 시작", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      7 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("닫기", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      8 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("이전", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      9 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          // Cases 9, 10, 18, 20 and the else branch pass c8.a0_2.B(...) in the fourth slot instead
          // of 0L, with 18 here, 13 or 16 elsewhere.
          m7_2.b("예", null, 0L, c8.a0_2.B(18), null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 3078, 0, 131062)
        } else {
          `$composer`.V()
        }
      }
      10 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("아니오", null, 0L, c8.a0_2.B(18), null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 3078, 0, 131062)
        } else {
          `$composer`.V()
        }
      }
      11 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("기록", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      12 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("확인", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      13 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("지금 설치", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      14 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("나중에", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      15 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("설치", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      16 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          // Cases 16, 17, 18 and 27 fill the third slot from od.c_2.a, the same object case 26
          // keeps as colors. Case 16 reads its a member and the others read j.
          m7_2.b("시작", null, od.c_2.a.a, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131066)
        } else {
          `$composer`.V()
        }
      }
      17 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("거부", null, od.c_2.a.j, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131066)
        } else {
          `$composer`.V()
        }
      }
      18 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("삭제", null, od.c_2.a.j, c8.a0_2.B(13), null, null, null, 0L, null, 0L, 0,
            false, 0, 0, null, `$composer`, 3078, 0, 131058)
        } else {
          `$composer`.V()
        }
      }
      19 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("이전", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      20 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("다음", null, 0L, c8.a0_2.B(16), null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0,
            0, null, `$composer`, 199686, 0, 131030)
        } else {
          `$composer`.V()
        }
      }
      21 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          // The upload icon is built once and cached in a static field
          var uploadFileIcon: v1.f_2? = c8.a0_2.h
          // The value cached in c8.a0_2.h is read first. Only when it is null is the icon built
          // and stored back, so later calls find it set and skip the build.
          if (uploadFileIcon == null) {
            // The builder is named Filled.UploadFile and receives 24.0f for each of its four size
            // arguments.
            val iconBuilder = v1.e_2("Filled.UploadFile", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = v1.g0_2.a
            val fill = k0_2(q_2.b)
            // The path calls below run in a fixed order on this one object. Reordering or dropping
            // one changes what path.b holds when it reaches the builder.
            val path = kotlin.jvm.internal.i0_2(3, false)
            path.p(14.0f, 2.0f)
            path.n(6.0f, 2.0f)
            path.j(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
            path.n(4.0f, 20.0f)
            path.j(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
            path.n(18.0f, 22.0f)
            path.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.n(20.0f, 8.0f)
            path.o(-6.0f, -6.0f)
            path.h()
            path.p(18.0f, 20.0f)
            path.n(6.0f, 20.0f)
            path.n(6.0f, 4.0f)
            path.m(7.0f)
            path.t(5.0f)
            path.m(5.0f)
            path.t(11.0f)
            path.h()
            path.p(8.0f, 15.01f)
            path.o(1.41f, 1.41f)
            path.n(11.0f, 14.84f)
            path.n(11.0f, 19.0f)
            path.m(2.0f)
            path.t(-4.16f)
            path.o(1.59f, 1.59f)
            path.n(16.0f, 15.01f)
            path.n(12.01f, 11.0f)
            path.h()
            // The finished path.b is added to the builder together with the fill made above, and
            // only then does iconBuilder.b() produce the icon object.
            v1.e_2.a(iconBuilder, path.b, 0, fill)
            uploadFileIcon = iconBuilder.b()
            // Writing the result back is what lets the null check above skip the build next time.
            c8.a0_2.h = uploadFileIcon
          }
          // The icon, the spacer from c0.c_2.b and the label are emitted in this order within the
          // v1_2 scope.
          s2_2.b(uploadFileIcon, null, null, 0L, `$composer`, 48, 12)
          c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8), `$composer`)
          m7_2.b("PDF 선택 (최대 50MB, 다건)", null, 0L, 0L, null, null, null, 0L,
            null, 0L, 0, false, 0, 0, null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      22 -> {
        // Cases 22 to 25 cast p1 to d0.d_2 rather than v1_2, so callers must pass a matching scope
        // for these indices or the cast throws.
        val scope = p1 as d0.d_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          WorkPlanComposables.EmptyState("등록된 작업절차가 없습니다", `$composer`, 6)
        } else {
          `$composer`.V()
        }
      }
      23 -> {
        val scope = p1 as d0.d_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          WorkPlanComposables.EmptyState("등록된 위험요인이 없습니다", `$composer`, 6)
        } else {
          `$composer`.V()
        }
      }
      24 -> {
        val scope = p1 as d0.d_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          WorkPlanComposables.EmptyState("등록된 체크리스트가 없습니다", `$composer`, 6)
        } else {
          `$composer`.V()
        }
      }
      25 -> {
        val scope = p1 as d0.d_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          // Case 25 emits only the c0.c_2.b element, sized from modifier and 24, with no text.
          c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 24), `$composer`)
        } else {
          `$composer`.V()
        }
      }
      26 -> {
        // Case 26 expects a c0.a0_2 scope.
        val scope = p1 as c0.a0_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          // Outer layout node: icon, spacer and the text column side by side
          val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, 12)
          val verticalAlignment = i1.c_2.u
          // The measure policy, the composer's l() value and the materialized padded modifier are
          // all computed before e0() opens the node. The w0.x_2.B calls below then write them in.
          val measurePolicy = s1_2.a(c0.j_2.a, verticalAlignment, `$composer`, 48)
          val compoundKeyHash = `$composer`.T.hashCode()
          val localMap = `$composer`.l()
          val materialized = i1.a_2.c(paddedModifier, `$composer`)
          val nodeFactory = h2.j_2.b
          `$composer`.e0()
          // Here S is read as a property rather than called as in the check above. When it is
          // true, nodeFactory is passed to k; otherwise o0() is called.
          if (`$composer`.S) {
            `$composer`.k(nodeFactory)
          } else {
            `$composer`.o0()
          }
          val setMeasurePolicy = h2.j_2.f
          w0.x_2.B(measurePolicy, `$composer`, setMeasurePolicy)
          val setLocalMap = h2.j_2.e
          w0.x_2.B(localMap, `$composer`, setLocalMap)
          val setCompositeKeyHash = h2.j_2.g
          // The key hash is written when S is true or when P() differs from the hash taken before
          // the node was opened; otherwise this write is skipped.
          if (`$composer`.S || `$composer`.P() != compoundKeyHash) {
            u4.b_2.p(compoundKeyHash, `$composer`, compoundKeyHash, setCompositeKeyHash)
          }
          val setModifier = h2.j_2.d
          w0.x_2.B(materialized, `$composer`, setModifier)
          val icon = ye.a_2.s()
          val iconModifier = androidx.compose.foundation.layout.c_2.k(modifier, 20)
          val colors = od.c_2.a
          s2_2.b(icon, null, iconModifier, colors.e, `$composer`, 432, 0)
          c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8), `$composer`)
          val weight = 1.0f
          // With weight fixed at 1.0f this test always passes. A zero, negative or NaN weight
          // would fail the > 0.0 comparison and throw IllegalArgumentException with the message
          // from k0.i0_2.g.
          if (!(weight > 0.0)) {
            val message = k0.i0_2.g("invalid weight ", weight, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
          }
          // Only positive infinity exceeds Float.MAX_VALUE and is clamped to it, so 1.0f passes
          // through unchanged. The true argument is LayoutWeightElement's fill flag.
          val weightElement = LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
          // Inner layout node: title and subtitle stacked
          val innerMeasurePolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, `$composer`, 0)
          val innerKeyHash = `$composer`.T.hashCode()
          val innerLocalMap = `$composer`.l()
          // The inner node repeats the outer node's steps in the same order but materializes
          // weightElement instead of the padded modifier, reusing nodeFactory and the same setter
          // values.
          val innerMaterialized = i1.a_2.c(weightElement, `$composer`)
          `$composer`.e0()
          if (`$composer`.S) {
            `$composer`.k(nodeFactory)
          } else {
            `$composer`.o0()
          }
          w0.x_2.B(innerMeasurePolicy, `$composer`, setMeasurePolicy)
          w0.x_2.B(innerLocalMap, `$composer`, setLocalMap)
          if (`$composer`.S || `$composer`.P() != innerKeyHash) {
            u4.b_2.p(innerKeyHash, `$composer`, innerKeyHash, setCompositeKeyHash)
          }
          w0.x_2.B(innerMaterialized, `$composer`, setModifier)
          val typography = s7_2.a
          // Title and subtitle read different members of the r7_2 value that j returns for s7_2.a.
          // The title color comes from a t0.w0_2 lookup, while the subtitle reuses colors.e, the
          // value also passed to the icon call.
          val titleStyle = (`$composer`.j(typography) as r7_2).o
          m7_2.b("작업 채팅", null, (`$composer`.j(t0.y0_2.a) as t0.w0_2).s, 0L, null, null, null,
            0L, null, 0L, 0, false, 0, 0, titleStyle, `$composer`, 6, 0, 65530)
          val subtitleStyle = (`$composer`.j(typography) as r7_2).k
          val fontWeight = w2.t_2.p
          m7_2.b("메시지 · 사진 · 파일 공유", null, colors.e,
            0L, null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, `$composer`, 196614, 0, 65498)
          // These two q(true) calls pair with the two e0() calls above, inner node first. Keep the
          // counts equal when adding or removing a node.
          `$composer`.q(true)
          `$composer`.q(true)
        } else {
          `$composer`.V()
        }
      }
      27 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("삭제", null, od.c_2.a.j, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131066)
        } else {
          `$composer`.V()
        }
      }
      28 -> {
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("취소", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 6, 0, 131070)
        } else {
          `$composer`.V()
        }
      }
      else -> {
        // Reached by any contentIndex not matched above, so an out-of-range index still renders
        // this label instead of failing.
        val scope = p1 as v1_2
        if (`$composer`.S(`$changed` and 1, (`$changed` and 17) != 16)) {
          m7_2.b("원문", null, 0L, c8.a0_2.B(13), null, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, `$composer`, 3078, 0, 131062)
        } else {
          `$composer`.V()
        }
      }
    }
    // Every branch, including those that call V(), falls through to here and returns the same
    // he.s_2.a object.
    return he.s_2.a
  }
}
