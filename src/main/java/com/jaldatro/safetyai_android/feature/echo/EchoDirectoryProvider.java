/*
 * Returns an Object whose type depends on mode: Unit after ModelDownloadWorker is enqueued with
 * the held context, or a File for the cache directory. Callers must cast the result to match the
 * mode they constructed with.
 */
package com.jaldatro.safetyai_android.feature.echo;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.Unit;

import com.jaldatro.safetyai_android.core.echo.ModelDownloadWorker;

import fn.ThunkFunction;

import java.io.File;

/**
 * mode chooses the action: 0 starts the model download now and returns Unit. Any other value
 * returns the cache directory as a File.
 */
public final class EchoDirectoryProvider implements ThunkFunction {
    public final Context context;
    public final int mode;

    public EchoDirectoryProvider(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public Object invoke() {
        // Case 1 and the default run the same steps, so every nonzero mode, negatives included,
        // yields the cache directory.
        switch (this.mode) {
            case 0:
                ModelDownloadWorker.Companion.enqueue(this.context);
                return Unit.INSTANCE;
            case 1:
                File cacheDir = this.context.getCacheDir();
                // A null cache directory stops here with IllegalStateException, before mkdirs
                // runs.
                if (cacheDir == null) {
                    throw new IllegalStateException("cacheDir == null");
                }
                cacheDir.mkdirs();
                return cacheDir;
            default:
                File outputDir = this.context.getCacheDir();
                if (outputDir == null) {
                    throw new IllegalStateException("cacheDir == null");
                }
                outputDir.mkdirs();
                return outputDir;
        }
    }
}
