/*
 * Reacts to the answer of a permission request. When the answer is a grant, it starts the same
 * capture that the matching CameraPermissionAction mode would start, using one launcher for both
 * photo and video. When the answer is a refusal, it does nothing but return Unit.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import kotlin.jvm.functions.Function1;

// Runs the camera action once the permission request has been granted.
public final class CameraResultCallback implements Function1 { public final int mode; public final Context context; public final androidx.activity.result.ActivityResultLauncher launcher; public final androidx.compose.runtime.MutableState photoFile;
    public CameraResultCallback(Context context, androidx.activity.result.ActivityResultLauncher launcher, androidx.compose.runtime.MutableState photoFile, int mode){this.mode=mode;this.context=context;this.launcher=launcher;this.photoFile=photoFile;}
    @Override
    public final Object invoke(Object result) {
        // The result is unboxed directly, so a null or non-Boolean value throws instead of
        // counting as a refusal.
        boolean granted=(Boolean)result;
        // The mode numbers match CameraPermissionAction: 0 is a photo with "ppe", 1 is rear video,
        // and anything else is a photo with "checklist".
        switch(mode){case 0:if(granted){File f=TbmScreensKt.createPpePhotoFile(context,"ppe"); photoFile.setValue(f); Uri u=TbmScreensKt.fileProviderUri(context,f); launcher.launch(u);}break;
            case 1:if(granted){TbmScreensKt.launchRearVideoCapture(context,launcher,photoFile);}break;
            default:if(granted){File f=TbmScreensKt.createPpePhotoFile(context,"checklist"); photoFile.setValue(f); Uri u=TbmScreensKt.fileProviderUri(context,f); launcher.launch(u);}break;
        } return kotlin.Unit.INSTANCE;
    }
}
