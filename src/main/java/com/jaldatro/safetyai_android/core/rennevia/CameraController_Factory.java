/*
 * Builds a CameraSetup from an Android Context: get pulls the context from the stored provider and
 * hands it to the static newInstance, which callers can also use directly with a context they
 * already hold, so each get call constructs a separate CameraSetup.
 */
package com.jaldatro.safetyai_android.core.rennevia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rennevia.CameraSetup;

public final class CameraController_Factory implements Factory<CameraSetup> {
  private final Provider<Context> contextProvider;

  public CameraController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraSetup get() {
    return newInstance(contextProvider.get());
  }

  public static CameraController_Factory create(Provider<Context> contextProvider) {
    return new CameraController_Factory(contextProvider);
  }

  public static CameraSetup newInstance(Context context) {
    return new CameraSetup(context);
  }
}
