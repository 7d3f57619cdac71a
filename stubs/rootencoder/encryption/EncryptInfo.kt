// Stand-in for RootEncoder's SRT encryption parameters (see stubs/rootencoder/README.md); the app's
// app.handshake.HandshakeExtension carries one. The stand-in publishes no SRT, so only the type is
// needed.
package encryption

class EncryptInfo
