// Stand-in for RootEncoder's RTMP client (see stubs/rootencoder/README.md).
package rtmp

import rennevia.StreamManager
import stream.UnavailableClient

class RtmpClient(session: StreamManager) : UnavailableClient(session, "RTMP")
