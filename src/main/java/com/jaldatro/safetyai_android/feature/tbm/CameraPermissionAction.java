package com.jaldatro.safetyai_android.feature.tbm;

import android.content.Context;
import android.net.Uri;

import java.io.File;

// Starts the camera action when the permission is held, otherwise asks for it.
public final class CameraPermissionAction implements we.a_2 {
    public final int mode; public final Context context; public final e.l_2 permissionLauncher; public final e.l_2 cameraLauncher; public final w0.y0_2 photoFile;
    public CameraPermissionAction(Context context,e.l_2 permissionLauncher,e.l_2 cameraLauncher,w0.y0_2 photoFile,int mode){
        this.mode=mode;this.context=context;this.permissionLauncher=permissionLauncher;this.cameraLauncher=cameraLauncher;this.photoFile=photoFile;}
    @Override
    public final Object invoke(){
        switch(mode){case 0:Context a0=context;e.l_2 b0=permissionLauncher;e.l_2 c0=cameraLauncher;
            // A permission result of 0 counts as held. Any other value launches the permission
            // request in place of the camera.
            w0.y0_2 d0=photoFile; int perm=l8.f_2.o(a0,"android.permission.CAMERA");
            // photoFile is set before the camera launches, so it already names the target file
            // when the result arrives. Mode 0 names files "ppe", and any mode other than 0 or 1
            // uses "checklist".
            if(perm==0){File f=TbmScreens.createPhotoFile(a0,"ppe"); d0.setValue(f); Uri u=TbmScreens.photoUri(a0,f); c0.a(u);}else b0.a("android.permission.CAMERA");
            return he.s_2.a;case 1:
                int permVideo=l8.f_2.o(context,"android.permission.CAMERA");
                // Video mode creates no file here and passes cameraLauncher and photoFile on as
                // they are.
                if(permVideo==0) TbmScreens.recordSegmentVideo(context,cameraLauncher,photoFile);else permissionLauncher.a("android.permission.CAMERA");
                return he.s_2.a; default: Context ca=context; if(l8.f_2.o(ca,"android.permission.CAMERA")==0){File f=TbmScreens.createPhotoFile(ca,"checklist");photoFile.setValue(f);Uri u=TbmScreens.photoUri(ca,f);cameraLauncher.a(u);}else permissionLauncher.a("android.permission.CAMERA"); return he.s_2.a;}
    }
}
