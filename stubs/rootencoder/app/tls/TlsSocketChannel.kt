// Stand-in for RootEncoder's TLS socket (see stubs/rootencoder/README.md): always TLS; [secure] is
// accepted as callers pass it.
package app.tls

import app.io.ByteChannel

class TlsSocketChannel(host: String, port: Int, @Suppress("UNUSED_PARAMETER") secure: Boolean) : ByteChannel(host, port, true)
