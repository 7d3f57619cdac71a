// Stand-in for RootEncoder's socket kind (see stubs/rootencoder/README.md).
package app.io

enum class ChannelType { TCP, TLS }
