/*
 * Path and MIME type of a document to open.
 */
package com.jaldatro.safetyai_android.feature.chat

data class OpenDoc(val path: String, val mime: String)
