package app.ixdaza

/**
 * 작업 계획 하나의 TBM·PMIS 요구사항. [revision] 으로 최신 여부를 판정한다.
 */
data class IxdaZa(
    val tbmRequired: Boolean,
    val pmisRequired: Boolean,

    val tbmNote: String?,
    val pmisNote: String?,

    /**
     * 요구사항 리비전. 없으면 순서를 알 수 없다.
     */
    val revision: Int?,
) {
    companion object {
        /**
         * EMPTY treats both checks as required and has no revision, so the store replaces it with
         * any value that has one.
         */
        val EMPTY = IxdaZa(
            tbmRequired = true,
            pmisRequired = true,
            tbmNote = null,
            pmisNote = null,
            revision = null,
        )
    }

    /**
     * TBM 미대상일 때 보여줄 라벨. 메모가 있으면 덧붙이고, TBM 대상이면 null.
     */
    val tbmLabel: String? get() = if (tbmRequired) null else "TBM 미대상" + (tbmNote?.let { " · $it" } ?: "")

    override fun toString(): String =
        "Req(tbmRequired=$tbmRequired, pmisRequired=$pmisRequired, tbmNote=$tbmNote, pmisNote=$pmisNote, rev=$revision)"
}
