package mediamtx

import com.jaldatro.safetyai_android.data.remote.api.MediaMtxPath

/**
 * A MediaMTX path is alive when it is ready and has a source (a publisher or a pulled stream)
 * feeding it; a ready path whose source has gone reports no source.
 */
fun isPathAlive(path: MediaMtxPath): Boolean = path.ready && path.source != null
