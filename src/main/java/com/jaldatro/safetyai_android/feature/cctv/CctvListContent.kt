package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

private fun LazyListScope.CctvListContent(
    cctvDevices: List<CctvDevice>,
    onClickCctv: (CctvDevice) -> Unit,
) {
    // Keys must be unique, so two devices sharing a serial crash the list.
    items(
        items = cctvDevices,
        key = { it.serial },
    ) { device ->
        CctvPreviewItem(device, onClickCctv)
    }
}
