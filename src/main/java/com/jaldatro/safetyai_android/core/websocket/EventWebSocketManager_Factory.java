/*
 * Assembles an EventWebSocketManager from an OkHttp client, a Moshi instance and the server
 * configuration. get resolves the three providers in that order and passes them to the static
 * newInstance, which constructs a new manager per call with no caching in this class. The client,
 * Moshi and server configuration are whatever the providers return, so the manager's connection
 * and serialization setup comes from those bindings, not from this factory.
 */
package com.jaldatro.safetyai_android.core.websocket;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.tasks2.EventWebSocketManager;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import app.network.ServerConfig;

/**
 * Factory for creating an {@link EventWebSocketManager} instance.
 * This class is responsible for dependency injection using Dagger.
 * It provides the necessary dependencies to the {@link EventWebSocketManager} constructor.
 *
 * @see EventWebSocketManager
 */
public final class EventWebSocketManager_Factory implements Factory<EventWebSocketManager> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  public EventWebSocketManager_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider, Provider<ServerConfig> serverConfigProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
    this.serverConfigProvider = serverConfigProvider;
  }

  @Override
  public EventWebSocketManager get() {
    // An exception from any provider propagates out of get before the manager is constructed.
    return newInstance(okHttpClientProvider.get(), moshiProvider.get(), serverConfigProvider.get());
  }

  public static EventWebSocketManager_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider, Provider<ServerConfig> serverConfigProvider) {
    return new EventWebSocketManager_Factory(okHttpClientProvider, moshiProvider, serverConfigProvider);
  }

  public static EventWebSocketManager newInstance(OkHttpClient okHttpClient, Moshi moshi,
      ServerConfig serverConfig) {
    return new EventWebSocketManager(okHttpClient, moshi, serverConfig);
  }
}
