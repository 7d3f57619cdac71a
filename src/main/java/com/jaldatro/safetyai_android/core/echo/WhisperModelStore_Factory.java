/*
 * Turns three providers into WhisperModelStore objects: get() resolves the Context, OkHttpClient
 * and ServerConfig providers on each call and passes the results through newInstance(). The
 * resulting store is what SherpaWhisperRecognizer_Factory expects as its second dependency.
 */
package com.jaldatro.safetyai_android.core.echo;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import speech.WhisperModelStore;

import okhttp3.OkHttpClient;

import app.network.ServerConfig;

/**
 * Builds a WhisperModelStore from a context, a OkHttpClient instance and the ServerConfig.
 */
public final class WhisperModelStore_Factory implements Factory<WhisperModelStore> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the HTTP client the store is constructed with; each get() asks this provider again
   * rather than caching a client in the factory.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  public WhisperModelStore_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ServerConfig> serverConfigProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.serverConfigProvider = serverConfigProvider;
  }

  @Override
  public WhisperModelStore get() {
    return newInstance(contextProvider.get(), okHttpClientProvider.get(), serverConfigProvider.get());
  }

  /**
   * Static entry point for wiring; it only stores the providers, so none of them is invoked until
   * get() is called.
   */
  public static WhisperModelStore_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ServerConfig> serverConfigProvider) {
    return new WhisperModelStore_Factory(contextProvider, okHttpClientProvider, serverConfigProvider);
  }

  /**
   * The argument order context, OkHttpClient, ServerConfig must match the WhisperModelStore constructor.
   */
  public static WhisperModelStore newInstance(Context context, OkHttpClient okHttpClient,
      ServerConfig serverConfig) {
    return new WhisperModelStore(context, okHttpClient, serverConfig);
  }
}
