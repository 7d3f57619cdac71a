package com.jaldatro.safetyai_android.core.echo;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Provider;
import speech.VadCapture;

public final class EchoRecorder_Factory implements Factory<VadCapture> {
  private final Provider<Context> contextProvider;

  public EchoRecorder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new VadCapture (the echo recorder) and reads the context from the provider at that moment.
   */
  @Override
  public VadCapture get() {
    return newInstance(contextProvider.get());
  }

  public static EchoRecorder_Factory create(Provider<Context> contextProvider) {
    return new EchoRecorder_Factory(contextProvider);
  }

  /**
   * Static, so an instance can be built without creating a factory.
   */
  public static VadCapture newInstance(Context context) {
    return new VadCapture(context);
  }
}
