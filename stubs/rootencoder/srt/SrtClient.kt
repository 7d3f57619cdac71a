// Stand-in for RootEncoder's SRT client (see stubs/rootencoder/README.md).
package srt

import rennevia.StreamManager
import stream.UnavailableClient

class SrtClient(session: StreamManager) : UnavailableClient(session, "SRT")
