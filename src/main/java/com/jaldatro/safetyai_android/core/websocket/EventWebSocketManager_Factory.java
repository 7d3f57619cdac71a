package com.jaldatro.safetyai_android.core.websocket;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.tasks2.EventWebSocketManager;

import pd.d0_2;

import app.http.z_2;

import app.network.ServerConfig;

/**
 * Factory for creating an {@link EventWebSocketManager} instance.
 * This class is responsible for dependency injection using Dagger.
 * It provides the necessary dependencies to the {@link EventWebSocketManager} constructor.
 *
 * @see EventWebSocketManager
 */
public final class EventWebSocketManager_Factory implements Factory<EventWebSocketManager> {
  private final Provider<z_2> okHttpClientProvider;

  private final Provider<d0_2> moshiProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  public EventWebSocketManager_Factory(Provider<z_2> okHttpClientProvider,
      Provider<d0_2> moshiProvider, Provider<ServerConfig> serverConfigProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
    this.serverConfigProvider = serverConfigProvider;
  }

  /**
   * The three providers are read in constructor order, and a new EventWebSocketManager is built on
   * every call. Nothing here keeps one instance alive between calls.
   */
  @Override
  public EventWebSocketManager get() {
    return newInstance(okHttpClientProvider.get(), moshiProvider.get(), serverConfigProvider.get());
  }

  public static EventWebSocketManager_Factory create(Provider<z_2> okHttpClientProvider,
      Provider<d0_2> moshiProvider, Provider<ServerConfig> serverConfigProvider) {
    return new EventWebSocketManager_Factory(okHttpClientProvider, moshiProvider, serverConfigProvider);
  }

  /**
   * Static, so ready-made okHttpClient, moshi and serverConfig values can be passed straight in.
   * Their order must match the EventWebSocketManager constructor.
   */
  public static EventWebSocketManager newInstance(z_2 okHttpClient, d0_2 moshi,
      ServerConfig serverConfig) {
    return new EventWebSocketManager(okHttpClient, moshi, serverConfig);
  }
}
