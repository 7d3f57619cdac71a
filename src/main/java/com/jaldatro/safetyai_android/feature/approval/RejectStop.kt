/*
 * Supplies the fixed label, description and status texts for a RejectStop item identified by id.
 */
package com.jaldatro.safetyai_android.feature.approval

data class RejectStop(val id: String) : ApprovalItemState() {
    override val label: String get() = "기각"
    override val description: String get() = "현장 확인 결과 (필수)"
    override val status: String get() = "중지 요청 기각"
}
