// Stand-in for RootEncoder's GL filter selection (see stubs/rootencoder/README.md). The camera frames
// go to the encoder unfiltered, so NONE is the only mode.
package filters

enum class FilterMode { NONE }
