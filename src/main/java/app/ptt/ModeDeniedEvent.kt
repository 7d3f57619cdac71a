package app.ptt

class ModeDeniedEvent(
    val groupId: String,
) {

    /**
     * Equality compares groupId only, and hashCode varies only with groupId, so equal events hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModeDeniedEvent) return false
        return groupId == other.groupId
    }

    override fun hashCode(): Int {
        // The constant term stands for the fixed reason text; limit and current are always null.
        return (groupId.hashCode() * 31 - 1334387454) * 961
    }

    override fun toString(): String {
        return "ModeDeniedEvent(groupId=$groupId, reason=SIP 전환 중 — 양방향은 아직 없습니다, limit=null, current=null)"
    }
}
