/*
 * LoginLambda packs eight untyped slots and a caseId into a one-argument function. Case 0 checks
 * the email and password states, sets error flags and calls the login callback only when both
 * pass. Any other caseId reads a project list from state and registers it on the scope passed in
 * as value, using a key mapper, a content type and WorkPlanItemContent built from the other slots.
 */
package com.jaldatro.safetyai_android.feature.auth

import com.jaldatro.safetyai_android.feature.cctv.CctvRowItem
import com.jaldatro.safetyai_android.feature.lab.LabItemKeyMapper
import com.jaldatro.safetyai_android.feature.main.WorkPlanItemContent
import w0.y0_2

// KeyboardActions 람다
// LazyListScope.() -> Unit 람다

class LoginLambda(
    @JvmField val state: Any?,
    @JvmField val callback: Any?,
    @JvmField val emailField: Any?,
    @JvmField val passwordField: Any?,
    @JvmField val emailError: Any?,
    @JvmField val passwordError: Any?,
    @JvmField val autoLoginFlag: Any?,
    @JvmField val saveIdFlag: Any?,
    @JvmField val caseId: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Any caseId other than 0 takes the else branch.
        return when (caseId) {
            0 -> {
                val p = state as n1.i_2
                val callbackFn = callback as (String, String, Boolean, Boolean) -> Unit
                val emailStateVal = emailField as y0_2<String>
                val passwordStateVal = passwordField as y0_2<String>
                val emailErrorVal = emailError as y0_2<Boolean>
                val passwordErrorVal = passwordError as y0_2<Boolean>
                val autoLoginVal = autoLoginFlag as y0_2<Boolean>
                val saveIdVal = saveIdFlag as y0_2<Boolean>
                (p as n1.j_2).b(8, false, true)
                // Both checks always run, so one call can set both error flags. For example, if
                // ef.h_2.j0 returns true for the email only, emailError becomes true, valid
                // becomes false and the callback is skipped. This branch never resets the flags to
                // false.
                var valid = true
                val email = emailStateVal.value
                val password = passwordStateVal.value
                // 비어 있는 입력란에 오류를 표시하고, 모두 채워졌을 때만 로그인 콜백 호출
                if (ef.h_2.j0(email)) {
                    emailErrorVal.value = true
                    valid = false
                }
                if (ef.h_2.j0(password)) {
                    passwordErrorVal.value = true
                    valid = false
                }
                if (valid) {
                    // The states are read again here rather than reusing email and password.
                    callbackFn(
                        emailStateVal.value,
                        passwordStateVal.value,
                        autoLoginVal.value,
                        saveIdVal.value
                    )
                }
                Unit
            }
            else -> {
                val p = state as nc.f_2
                val itemStates = callback as Map<*, *>
                val onDeleteCctv = emailField as (Any?, Any?) -> Unit
                val onOpenCctv = passwordField as (Any?, Any?) -> Unit
                val onCctvFullscreen = emailError as () -> Unit
                val onTabChange = passwordError as (Any?) -> Unit
                val onItemClick = autoLoginFlag as (Any?) -> Unit
                val downloads = saveIdFlag as Map<*, *>
                val scope = value as d0.k_2
                // The item count given to scope.P is the size of this list, and the same list
                // feeds the key, the content type and the item content.
                val projects = (p as nc.e_2).a as List<*>
                val pm = LabItemKeyMapper(17)
                val size = projects.size
                val key = b2.c0_2(28, pm, projects)
                val contentType = CctvRowItem(projects, 20)
                val itemContent = WorkPlanItemContent(
                    projects, itemStates, onDeleteCctv, onOpenCctv,
                    onCctvFullscreen, onTabChange, onItemClick, downloads
                )
                // The item content is wrapped by e1.c_2 with a fixed key before it is registered.
                scope.P(size, key, contentType, e1.c_2(-632812321, itemContent, true))
                Unit
            }
        }
    }
}
