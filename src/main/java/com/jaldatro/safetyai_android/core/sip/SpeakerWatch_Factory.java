/*
 * Despite the class name, builds ConnectionHolder objects from a Context. get resolves the Context
 * through the provider on each call, and newInstance constructs a new ConnectionHolder from it, so
 * this class shares no instance between calls.
 */
package com.jaldatro.safetyai_android.core.sip;

import android.content.Context;

import app.ptt.ConnectionHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SpeakerWatch_Factory implements Factory<ConnectionHolder> {
  private final Provider<Context> contextProvider;

  public SpeakerWatch_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionHolder get() {
    return newInstance(contextProvider.get());
  }

  public static SpeakerWatch_Factory create(Provider<Context> contextProvider) {
    return new SpeakerWatch_Factory(contextProvider);
  }

  public static ConnectionHolder newInstance(Context context) {
    return new ConnectionHolder(context);
  }
}
