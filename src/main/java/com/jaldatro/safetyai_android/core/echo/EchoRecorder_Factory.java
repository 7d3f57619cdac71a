package com.jaldatro.safetyai_android.core.echo;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Provider;
import speech.EchoRecorder;

public final class EchoRecorder_Factory implements Factory<EchoRecorder> {
  private final Provider<Context> contextProvider;

  public EchoRecorder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new EchoRecorder and reads the context from the provider at that moment.
   */
  @Override
  public EchoRecorder get() {
    return newInstance(contextProvider.get());
  }

  public static EchoRecorder_Factory create(Provider<Context> contextProvider) {
    return new EchoRecorder_Factory(contextProvider);
  }

  /**
   * Static, so an instance can be built without creating a factory.
   */
  public static EchoRecorder newInstance(Context context) {
    return new EchoRecorder(context);
  }
}
