// Stand-in for RootEncoder's FLV audio sample size (see stubs/rootencoder/README.md): bits is the
// FLV soundSize field (0 for 8-bit, 1 for 16-bit).
package audio

enum class AudioBits(val bits: Int) { SND_8_BIT(0), SND_16_BIT(1) }
