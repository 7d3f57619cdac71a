/*
 * Creates a StillCapture from an Android Context: get resolves the stored context provider and
 * passes it to the static newInstance, so every get call constructs a separate StillCapture;
 * create is a static entry point equivalent to the constructor.
 */
package com.jaldatro.safetyai_android.core.rennevia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rennevia.StillCapture;

public final class StillCaptureManager_Factory implements Factory<StillCapture> {
  private final Provider<Context> contextProvider;

  public StillCaptureManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StillCapture get() {
    return newInstance(contextProvider.get());
  }

  public static StillCaptureManager_Factory create(Provider<Context> contextProvider) {
    return new StillCaptureManager_Factory(contextProvider);
  }

  public static StillCapture newInstance(Context context) {
    return new StillCapture(context);
  }
}
