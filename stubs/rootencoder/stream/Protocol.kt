// Stand-in for RootEncoder's stream protocol enum (see stubs/rootencoder/README.md).
package stream

enum class Protocol { RTMP, RTSP, SRT, UDP }
