/*
 * Renders one page of a lab document from a LabDocumentViewerState, and is compiled into the JVM
 * class LabComposablesKt. The header, page image area and navigation row all read the same state
 * snapshot. Zoom and pan live in local state keyed to the document id. Pinch and drag gestures on
 * the image update that state, and the page buttons reset it before reporting a page delta of -1
 * or +1 through onPageChange.
 */
@file:JvmName("LabComposablesKt")
@file:JvmMultifileClass

package com.jaldatro.safetyai_android.feature.lab

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.AppTheme

// Shows one page of a lab document: a header with back button, title and page counter,
// the zoomable page image (or loading / error state) and previous / next page buttons.
@Composable
fun LabDocumentViewer(
    state: LabDocumentViewerState,
    onBack: () -> Unit,
    onPageChange: (Int) -> Unit,
) {
    // These are read from the state on each recomposition. totalPages may be null when the page
    // count is unknown, and imageBytes may be null.
    val document = state.document
    val totalPages = state.totalPages
    val imageBytes = state.imageBytes
    val currentPage = state.currentPage

    // Zoom and pan are reset whenever another document is opened.
    val scale = remember(document.id) { mutableFloatStateOf(1f) }
    // Offsets are translation values in pixels that build up from each pan gesture.
    val offsetX = remember(document.id) { mutableFloatStateOf(0f) }
    val offsetY = remember(document.id) { mutableFloatStateOf(0f) }

    val colors = AppTheme.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.screenBackground, RectangleShape),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = document.title,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall,
            )
            // With a known count, page 3 of 10 reads "3 / 10". Without one, the current page is
            // shown followed by a fixed suffix.
            val pageText = if (totalPages == null) {
                "$currentPage \ucabd"
            } else {
                "$currentPage / $totalPages"
            }
            Text(
                text = pageText,
                color = colors.textSecondary,
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(Modifier.width(8.dp))
        }
        HorizontalDivider(color = colors.divider)
        // The weight of 1f gives this box all the height left between the header row and the
        // navigation row.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(colors.imageBackground, RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Loading takes precedence over an error, and an error takes precedence over the
            // image. If none of these apply and imageBytes is null, the box stays empty.
            if (state.isLoading) {
                CircularProgressIndicator()
            } else if (state.errorMessage != null) {
                // The title is a fixed string, and the detail text is the state's error message.
                LabErrorContent("\uc5f4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4", state.errorMessage)
            } else {
                if (imageBytes != null) {
                    // Decoding runs again only when the imageBytes key changes. ByteArray equality
                    // is by reference, so a new array with the same content still triggers a
                    // decode.
                    val bitmap = remember(imageBytes) {
                        // decodeByteArray returns null for data it cannot decode. runCatching also
                        // turns any thrown exception into null, so both cases lead to the error
                        // branch below.
                        runCatching {
                            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        }.getOrNull()
                    }
                    if (bitmap == null) {
                        LabErrorContent(
                            "\uc774 \ucabd\uc744 \ud45c\uc2dc\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4",
                            "\ud30c\uc77c\uc774 \uc190\uc0c1\ub418\uc5c8\uc744 \uc218 \uc788\uc2b5\ub2c8\ub2e4.",
                        )
                    } else {
                        // The transform is applied in graphicsLayer at draw time. The layout size
                        // stays that of the box, so the zoomed image can draw past its bounds.
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = "${currentPage}\ucabd",
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayer(
                                    scaleX = scale.floatValue,
                                    scaleY = scale.floatValue,
                                    translationX = offsetX.floatValue,
                                    translationY = offsetY.floatValue,
                                )
                                .pointerInput(currentPage) {
                                    // The pointerInput key is currentPage, so the gesture detector
                                    // restarts on each page change. Zoom multiplies the current
                                    // scale: pinches of 1.5 and then 1.2 give 1.8.
                                    detectTransformGestures { _, pan, zoom, _ ->
                                        scale.floatValue *= zoom
                                        // Pan deltas are added as raw pixels and are not divided
                                        // by the current scale.
                                        offsetX.floatValue += pan.x
                                        offsetY.floatValue += pan.y
                                    }
                                },
                        )
                    }
                }
            }
        }
        HorizontalDivider(color = AppTheme.colors.divider)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Zoom and pan must be reset here by hand, because the remembered state only resets
            // when the document id changes. Pages are treated as 1-based, so this button is
            // disabled on page 1.
            TextButton(
                onClick = {
                    scale.floatValue = 1f
                    offsetX.floatValue = 0f
                    offsetY.floatValue = 0f
                    onPageChange(-1)
                },
                enabled = currentPage > 1,
            ) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            // With totalPages 5, the button is enabled on pages 1 to 4 and disabled on page 5.
            TextButton(
                onClick = {
                    scale.floatValue = 1f
                    offsetX.floatValue = 0f
                    offsetY.floatValue = 0f
                    onPageChange(1)
                },
                // Without a known page count the next button always stays enabled.
                enabled = totalPages == null || currentPage < totalPages,
            ) {
                // Neither arrow icon has a content description.
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
    }
}
