package com.jaldatro.safetyai_android.feature.tbm;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import kotlin.jvm.functions.Function1;

// Runs the camera action once the permission request has been granted.
public final class CameraResultCallback implements Function1 { public final int mode; public final Context context; public final e.l_2 launcher; public final w0.y0_2 photoFile;
    public CameraResultCallback(Context context, e.l_2 launcher, w0.y0_2 photoFile, int mode){this.mode=mode;this.context=context;this.launcher=launcher;this.photoFile=photoFile;}
    @Override
    public final Object invoke(Object result) {
        // A null result throws here when unboxed. A denied permission does nothing in every mode.
        boolean granted=(Boolean)result;
        // photoFile is set before the camera launches, so it already names the target file when
        // the result comes back. Mode 0 names files "ppe", and any mode other than 0 or 1 uses
        // "checklist".
        switch(mode){case 0:if(granted){File f=TbmScreens.createPhotoFile(context,"ppe"); photoFile.setValue(f); Uri u=TbmScreens.photoUri(context,f); launcher.a(u);}break;
            case 1:if(granted){TbmScreens.recordSegmentVideo(context,launcher,photoFile);}break;
            default:if(granted){File f=TbmScreens.createPhotoFile(context,"checklist"); photoFile.setValue(f); Uri u=TbmScreens.photoUri(context,f); launcher.a(u);}break;
        } return he.s_2.a;
    }
}
