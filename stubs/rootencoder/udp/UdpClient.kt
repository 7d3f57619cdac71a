// Stand-in for RootEncoder's UDP (MPEG-TS) client (see stubs/rootencoder/README.md).
package udp

import rennevia.StreamManager
import stream.UnavailableClient

class UdpClient(session: StreamManager) : UnavailableClient(session, "UDP")
