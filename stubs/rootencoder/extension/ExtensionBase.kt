// Stand-in for RootEncoder's SRT handshake-extension base (see stubs/rootencoder/README.md):
// app.handshake.HandshakeExtension derives from it with its extension type.
package extension

abstract class ExtensionBase(val extensionType: Int)
