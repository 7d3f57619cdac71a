/*
 * Builds deferred actions for the message menu and step camera capture by filling shared
 * MutableState holders that other chat code reads.
 */
package com.jaldatro.safetyai_android.feature.chat

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioStep
import java.io.File

/**
 * Entering edit mode loads the message body into the input, or an empty string when the body is
 * null. It also drops any reply and sets actionTarget to null.
 */
fun pickAction(
    selectedMessage: ChatBubble,
    editTarget: MutableState<ChatBubble?>,
    inputText: MutableState<String>,
    replyTarget: MutableState<ChatBubble?>,
    actionTarget: MutableState<ChatBubble?>
): () -> Unit = {
    editTarget.value = selectedMessage
    inputText.value = selectedMessage.body ?: ""
    replyTarget.value = null
    actionTarget.value = null
}

/**
 * The pending file and step are stored before launching, so the camera result handler can find the
 * file. A name looks like step_3_123456.jpg for step 3 at 123456 ms.
 */
fun launchStepCamera(
    context: Context,
    step: TbmScenarioStep,
    cameraLauncher: ActivityResultLauncher<Uri>,
    pendingPhotoFile: MutableState<File?>,
    pendingPhotoStep: MutableState<Int?>
): () -> Unit = {
    val photoDir = File(context.getExternalFilesDir(null), "tbm_photos")
    photoDir.mkdirs()
    val photoFile = File(photoDir, "step_${step.stepNo}_${System.currentTimeMillis()}.jpg")
    pendingPhotoFile.value = photoFile
    pendingPhotoStep.value = step.stepNo
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", photoFile)
    cameraLauncher.launch(uri)
}
