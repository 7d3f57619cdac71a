/*
 * Starts with a copy of every entry in initialExtras, which defaults to EmptyCreationExtras.
 */
package app.viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtrasBase = EmptyCreationExtras
) : CreationExtrasBase() {
    init {
        extras += initialExtras.extras
    }
}
