/*
 * Adds one clickable camera card per device to a lazy list and passes the clicked device to the
 * callback.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier

private fun LazyListScope.CctvListContent(
    cctvDevices: List<CctvDevice>,
    onClickCctv: (CctvDevice) -> Unit,
) {
    items(
        items = cctvDevices,
        key = { it.serial },
    ) { device ->
        CameraGroupCard(device, true, true, Modifier, { onClickCctv(device) })
    }
}
