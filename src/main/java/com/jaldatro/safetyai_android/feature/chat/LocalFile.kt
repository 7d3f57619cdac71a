/*
 * Local file picked for upload, with its type and size.
 */
package com.jaldatro.safetyai_android.feature.chat

import android.net.Uri

data class LocalFile(val uri: Uri, val fileName: String, val mimeType: String, val sizeBytes: Long)
