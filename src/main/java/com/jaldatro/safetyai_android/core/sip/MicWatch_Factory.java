package com.jaldatro.safetyai_android.core.sip;

import android.content.Context;

import app.ptt.ContextStateHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Despite the class name, this builds a ContextStateHolder from the Context in contextProvider. Each
 * get call returns a new ContextStateHolder.
 */
public final class MicWatch_Factory implements Factory<ContextStateHolder> {
  private final Provider<Context> contextProvider;

  public MicWatch_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextStateHolder get() {
    return newInstance(contextProvider.get());
  }

  public static MicWatch_Factory create(Provider<Context> contextProvider) {
    return new MicWatch_Factory(contextProvider);
  }

  public static ContextStateHolder newInstance(Context context) {
    return new ContextStateHolder(context);
  }
}
