// Stand-in for the when-mapping RootEncoder's microphone start switches on (see
// stubs/rootencoder/README.md). Microphone states by ordinal: 0 idle, 1 created, 2 stopped,
// 3 released. ordinal() gives the branch: created starts (0), stopped (1) and released (2) refuse,
// idle has no branch (-1).
package enums

object EnumOrdinals {
    private val branches = intArrayOf(-1, 0, 1, 2)

    @JvmStatic
    fun ordinal(state: Int): Int = branches.getOrElse(state) { -1 }
}
