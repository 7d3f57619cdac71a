// Stand-in for RootEncoder's TCP socket (see stubs/rootencoder/README.md): TLS when [secure].
package net.tcp

import app.io.ByteChannel

class SecureSocketConnector(host: String, port: Int, secure: Boolean) : ByteChannel(host, port, secure)
