package security

import android.content.Context

/** Root-check helper; Dagger builds it from the application context. */
class RootDetector(private val context: Context)
