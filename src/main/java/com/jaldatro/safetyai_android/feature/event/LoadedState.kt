/*
 * Holds an image that has been fully read, as an event marker.
 */
package com.jaldatro.safetyai_android.feature.event

import androidx.compose.ui.graphics.ImageBitmap

/** 이미지를 다 읽은 상태. */
data class LoadedState(val image: ImageBitmap) : EventMarker {
    override fun toString(): String = "Loaded(image=$image)"
}
