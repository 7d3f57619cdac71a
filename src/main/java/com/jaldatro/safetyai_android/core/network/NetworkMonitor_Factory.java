/*
 * Creates NetworkMonitor objects from an Android Context. get looks up the Context through the
 * stored provider on every call, and newInstance constructs a new NetworkMonitor. Any sharing of
 * one monitor therefore has to come from the caller, not from this class.
 */
package com.jaldatro.safetyai_android.core.network;

import android.content.Context;

import app.network.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  private final Provider<Context> contextProvider;

  public NetworkMonitor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkMonitor get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkMonitor_Factory create(Provider<Context> contextProvider) {
    return new NetworkMonitor_Factory(contextProvider);
  }

  public static NetworkMonitor newInstance(Context context) {
    return new NetworkMonitor(context);
  }
}
