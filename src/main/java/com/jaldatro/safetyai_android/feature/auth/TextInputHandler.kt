package com.jaldatro.safetyai_android.feature.auth

import kotlin.jvm.functions.Function1

import androidx.compose.runtime.MutableState

/**
 * 단일 인자 (String) -> Unit lambda. 입력값을 textState 에 넣고 flagState 를 초기화한다.
 *
 * - kind=1, 2: flagState 를 null 로 비운다 (kind=2 는 숫자만 남긴다)
 * - 그 밖의 kind: flagState 를 false 로 둔다
 */
class TextInputHandler(
    val textState: MutableState<String>,
    val flagState: MutableState<Boolean?>,
    val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * A value that is not a String throws ClassCastException.
     */
    override fun invoke(o: Any?) {
        val text = o as String
        when (kind) {
            1 -> {
                textState.value = text
                flagState.value = null
            }
            2 -> {
                // Keeps only digit characters, so "010-12 34" becomes "0101234". Char.isDigit also
                // accepts digits from other scripts.
                val digits = buildString { for (c in text) if (c.isDigit()) append(c) }
                textState.value = digits
                flagState.value = null
            }
            else -> {
                textState.value = text
                flagState.value = false
            }
        }
    }
}
