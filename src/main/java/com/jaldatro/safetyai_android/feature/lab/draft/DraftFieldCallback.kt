/*
 * Routes one edited value into a SeldaRioViewModel draft form, with kind choosing the target.
 * Kinds 0 and 1 store the string as is, 2 to 5 write a single key into the assignments group, and
 * 6 to 8 write into risk_items. Any other kind stores a number. The value is cast to Boolean for
 * kinds 4 and 5 and to String for the rest, so a value of another type throws ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

class DraftFieldCallback(private val draft: SeldaRioViewModel, private val fieldKey: String, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val v = value as String
                draft.setFormValue(v, fieldKey)
            }
            1 -> {
                val v = value as String
                draft.setFormValue(v, fieldKey)
            }
            2 -> {
                val v = value as String
                val field = mapOf("name" to v)
                draft.setFormGroup(field, "assignments", fieldKey)
            }
            3 -> {
                val v = value as String
                val field = mapOf("role" to v)
                draft.setFormGroup(field, "assignments", fieldKey)
            }
            4 -> {
                val v = value as Boolean
                val field = mapOf("entrusted" to v)
                draft.setFormGroup(field, "assignments", fieldKey)
            }
            5 -> {
                val v = value as Boolean
                val field = mapOf("checked" to v)
                draft.setFormGroup(field, "assignments", fieldKey)
            }
            6 -> {
                val v = value as String
                val field = mapOf("hazard" to v)
                draft.setFormGroup(field, "risk_items", fieldKey)
            }
            7 -> {
                val v = value as String
                val field = mapOf("measure" to v)
                draft.setFormGroup(field, "risk_items", fieldKey)
            }
            8 -> {
                val v = value as String
                val field = mapOf("action_detail" to v)
                draft.setFormGroup(field, "risk_items", fieldKey)
            }
            else -> {
                val v = value as String
                // 숫자만 남겨 정수로 읽고, 읽을 수 없으면 0
                var num = ""
                for (x in v) {
                    if (Character.isDigit(x)) num += x
                }
                val i = num.toIntOrNull() ?: 0
                draft.setFormValue(i, fieldKey)
            }
        }
    }
}
