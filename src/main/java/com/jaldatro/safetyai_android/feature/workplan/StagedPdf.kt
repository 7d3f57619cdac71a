/*
 * Holds a picked PDF's URI, optional file name and size in bytes.
 */
package com.jaldatro.safetyai_android.feature.workplan

import android.net.Uri

data class StagedPdf(val uri: Uri, val fileName: String?, val sizeBytes: Long)
