package com.jaldatro.safetyai_android.feature.chat;

import android.os.Build;
import android.provider.MediaStore;

import base.Unit;
import fn.ThunkFunction;
import launch.ResultLauncher;
import media.MediaType;
import media.PhotoPickerSupport;
import media.PickerTab;
import request.MediaPickRequest;

public final class AttachmentPickerAction implements ThunkFunction {
    /**
     * Shared by all three branches, each of which passes a different argument form (request
     * object, String, String array), so the launcher a caller supplies receives the form that
     * matches its lock.
     */
    public final ResultLauncher value;
    public final int lock;

    public AttachmentPickerAction(ResultLauncher value, int lock) {
        this.lock = lock;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (this.lock) {
            case 0:
                // The system photo picker limit applies on API 33+ or API 30+ with extension version 2.
                int maxItems = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PhotoPickerSupport.extensionVersion() >= 2
                    ? MediaStore.getPickImagesMaxLimit()
                    : Integer.MAX_VALUE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PhotoPickerSupport.extensionVersion() >= 2) {
                    MediaStore.getPickImagesMaxLimit();
                }

                MediaPickRequest request = new MediaPickRequest();
                request.mediaType = MediaType.IMAGE_ONLY;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PhotoPickerSupport.extensionVersion() >= 2) {
                    MediaStore.getPickImagesMaxLimit();
                }
                request.mediaType = MediaType.IMAGE_ONLY;
                // Without a platform limit, maxItems is Integer.MAX_VALUE, so this request sets no
                // practical cap.
                request.maxItems = maxItems;
                request.defaultTab = PickerTab.DEFAULT;
                this.value.launch(request);
                break;
            case 1:
                this.value.launch("*/*");
                break;
            default:
                // Every lock value other than 0 and 1 ends up here, negatives included.
                this.value.launch(new String[] {"application/pdf"});
        }

        return Unit.INSTANCE;
    }
}
