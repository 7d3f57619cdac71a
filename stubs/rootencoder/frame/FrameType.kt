// Stand-in for RootEncoder's MPEG-TS frame kind (see stubs/rootencoder/README.md), the type of
// frame.DataFrame's body.
package frame

enum class FrameType { AUDIO, VIDEO }
