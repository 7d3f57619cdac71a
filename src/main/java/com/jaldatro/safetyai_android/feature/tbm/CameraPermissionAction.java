/*
 * Decides, for one of three capture kinds, whether to start the camera now or first ask for the
 * CAMERA permission. The mode fixed at construction picks the path: 0 passes "ppe" to
 * createPpePhotoFile, 1 hands off to launchRearVideoCapture, and any other value passes
 * "checklist". On the photo paths the new file is written into the shared photoFile state before
 * cameraLauncher starts.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import android.content.Context;
import android.net.Uri;

import java.io.File;

// Starts the camera action when the permission is held, otherwise asks for it.
public final class CameraPermissionAction implements kotlin.jvm.functions.Function0 {
    public final int mode; public final Context context; public final androidx.activity.result.ActivityResultLauncher permissionLauncher; public final androidx.activity.result.ActivityResultLauncher cameraLauncher; public final androidx.compose.runtime.MutableState photoFile;
    public CameraPermissionAction(Context context,androidx.activity.result.ActivityResultLauncher permissionLauncher,androidx.activity.result.ActivityResultLauncher cameraLauncher,androidx.compose.runtime.MutableState photoFile,int mode){
        this.mode=mode;this.context=context;this.permissionLauncher=permissionLauncher;this.cameraLauncher=cameraLauncher;this.photoFile=photoFile;}
    @Override
    public final Object invoke(){
        switch(mode){case 0:
            int perm=androidx.core.content.ContextCompat.checkSelfPermission(context,"android.permission.CAMERA");
            // A result of 0 equals PackageManager.PERMISSION_GRANTED. The file is set into
            // photoFile before the launch, and the camera receives the content Uri from
            // fileProviderUri rather than the File itself.
            if(perm==0){File f=TbmScreensKt.createPpePhotoFile(context,"ppe"); photoFile.setValue(f); Uri u=TbmScreensKt.fileProviderUri(context,f); cameraLauncher.launch(u);}else permissionLauncher.launch("android.permission.CAMERA");
            return kotlin.Unit.INSTANCE;case 1:
                int permVideo=androidx.core.content.ContextCompat.checkSelfPermission(context,"android.permission.CAMERA");
                // Video capture is delegated entirely: launchRearVideoCapture receives both the
                // camera launcher and the photoFile state.
                if(permVideo==0) TbmScreensKt.launchRearVideoCapture(context,cameraLauncher,photoFile);else permissionLauncher.launch("android.permission.CAMERA");
                // Any mode other than 0 or 1, for example 2, lands here and repeats the photo path
                // with "checklist". Without the permission, every mode makes the same permission
                // request and leaves the camera untouched.
                return kotlin.Unit.INSTANCE; default: if(androidx.core.content.ContextCompat.checkSelfPermission(context,"android.permission.CAMERA")==0){File f=TbmScreensKt.createPpePhotoFile(context,"checklist");photoFile.setValue(f);Uri u=TbmScreensKt.fileProviderUri(context,f);cameraLauncher.launch(u);}else permissionLauncher.launch("android.permission.CAMERA"); return kotlin.Unit.INSTANCE;}
    }
}
