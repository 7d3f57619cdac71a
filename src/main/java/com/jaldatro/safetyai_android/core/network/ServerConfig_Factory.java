/*
 * Builds ServerConfig objects from an Android Context. The factory keeps only the Context
 * provider: get resolves it and forwards it to newInstance. Callers that already hold a Context
 * can call newInstance directly.
 */
package com.jaldatro.safetyai_android.core.network;

import android.content.Context;

import app.network.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServerConfig_Factory implements Factory<ServerConfig> {
  private final Provider<Context> contextProvider;

  public ServerConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerConfig get() {
    return newInstance(contextProvider.get());
  }

  public static ServerConfig_Factory create(Provider<Context> contextProvider) {
    return new ServerConfig_Factory(contextProvider);
  }

  public static ServerConfig newInstance(Context context) {
    return new ServerConfig(context);
  }
}
