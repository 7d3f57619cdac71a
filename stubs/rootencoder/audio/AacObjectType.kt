// Stand-in for RootEncoder's AAC audio object types (see stubs/rootencoder/README.md).
package audio

enum class AacObjectType(val value: Int) { AAC_MAIN(1), AAC_LC(2), AAC_SSR(3) }
