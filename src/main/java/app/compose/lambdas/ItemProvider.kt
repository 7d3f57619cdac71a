/*
 * Adapts a WorkPlanUiState to the f0.b0_2 item interface: the count and per-index values come from
 * itemSource, keys resolve through keyMap first, and e composes one item through b8.a_2.b inside
 * its own restart group. MultiActionLambda kind 0 builds a new instance on each invoke.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer

/**
 * Item provider over [itemSource]; keys are looked up in [keyMap] first and fall back
 * to the item source.
 */
class ItemProvider(
    val owner: InitialLoading,
    val itemSource: WorkPlanUiState,
    val itemFactory: EncoderType,
    val keyMap: c5.j_2,
) : f0.b0_2 {
    override fun a(): Int = itemSource.s().b

    override fun b(key: Any?): Int = keyMap.b(key)

    override fun c(index: Int): Any {
        // keyMap wins whenever its j returns non-null; only a null falls back to itemSource.t.
        val k = keyMap.j(index) ?: itemSource.t(index)
        return k
    }

    override fun d(index: Int): Any? = itemSource.r(index)

    override fun e(
        index: Int,
        changed: Int,
        key: Any?,
        composer: Composer,
    ) {
        composer.startRestartGroup(-462424778)
        val dirty = (if (composer.changed(index)) 4 else 2) or changed or
            (if (composer.changedInstance(key)) 32 else 16) or
            (if (composer.changed(this)) 256 else 128)
        // Example: index, key and this all unchanged with changed 0 gives 2 + 16 + 128 = 146, and
        // 146 and 0x93 is 146, so the item is skipped when the composer allows it.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            b8.a_2.b(
                key,
                index,
                owner.r,
                e1.i_2.d(-824725566, c0.n_2(index, 1, this), composer),
                composer,
                (dirty shr 3 and 0xe) or 0xc00 or (dirty shl 3 and 0x70),
            )
        }
        val endGroup = composer.endRestartGroup()
        if (endGroup != null) {
            // The later rerun goes through ComposeInvokeLambda kind 0, which passes
            // updateChangedFlags(1) instead of the captured changed.
            endGroup.updateScope(ComposeInvokeLambda(this, index, key, changed, 0))
        }
    }

    /**
     * Only itemSource is compared, so composer.changed(this) treats a new provider over an equal
     * source as unchanged even if keyMap differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemProvider) return false
        return itemSource == other.itemSource
    }

    override fun hashCode(): Int = itemSource.hashCode()
}
