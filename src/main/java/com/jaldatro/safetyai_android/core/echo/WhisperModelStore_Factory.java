package com.jaldatro.safetyai_android.core.echo;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import speech.WhisperModelStore;

import app.http.z_2;

import app.network.ServerConfig;

/**
 * Builds a WhisperModelStore from a context, a z_2 instance and the ServerConfig.
 */
public final class WhisperModelStore_Factory implements Factory<WhisperModelStore> {
  private final Provider<Context> contextProvider;

  private final Provider<z_2> okHttpClientProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  public WhisperModelStore_Factory(Provider<Context> contextProvider,
      Provider<z_2> okHttpClientProvider, Provider<ServerConfig> serverConfigProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.serverConfigProvider = serverConfigProvider;
  }

  @Override
  public WhisperModelStore get() {
    // All three dependencies are resolved on each get(). Nothing besides the providers is held
    // between calls.
    return newInstance(contextProvider.get(), okHttpClientProvider.get(), serverConfigProvider.get());
  }

  public static WhisperModelStore_Factory create(Provider<Context> contextProvider,
      Provider<z_2> okHttpClientProvider, Provider<ServerConfig> serverConfigProvider) {
    return new WhisperModelStore_Factory(contextProvider, okHttpClientProvider, serverConfigProvider);
  }

  /**
   * The argument order context, z_2, ServerConfig must match the WhisperModelStore constructor.
   */
  public static WhisperModelStore newInstance(Context context, z_2 okHttpClient,
      ServerConfig serverConfig) {
    return new WhisperModelStore(context, okHttpClient, serverConfig);
  }
}
