/*
 * Root type for entries that each supply a String key through getKey.
 */
package com.jaldatro.safetyai_android.feature.approval;

// ── 통합 항목 타입 ────────────────────────────────────────────────────────

public abstract class ApprovalItem {
    public abstract String getKey();
}
