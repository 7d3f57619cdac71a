/*
 * Produces a VadCapture from a Context: get() resolves the Context provider and newInstance()
 * passes it to the VadCapture constructor, creating a new capture object on every call.
 */
package com.jaldatro.safetyai_android.core.echo;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import speech.VadCapture;

public final class EchoVadCapture_Factory implements Factory<VadCapture> {
  private final Provider<Context> contextProvider;

  public EchoVadCapture_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VadCapture get() {
    return newInstance(contextProvider.get());
  }

  public static EchoVadCapture_Factory create(Provider<Context> contextProvider) {
    return new EchoVadCapture_Factory(contextProvider);
  }

  public static VadCapture newInstance(Context context) {
    return new VadCapture(context);
  }
}
