/*
 * Produces ServerConfigInterceptor objects, each built around the ServerConfig that
 * serverConfigProvider returns when get is called. The provider is resolved per call, not when the
 * factory is constructed, so the interceptor receives whatever ServerConfig the provider yields at
 * that moment.
 */
package com.jaldatro.safetyai_android.core.network;

import app.network.ServerConfig;
import app.network.ServerConfigInterceptor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HostSelectionInterceptor_Factory implements Factory<ServerConfigInterceptor> {
  private final Provider<ServerConfig> serverConfigProvider;

  public HostSelectionInterceptor_Factory(Provider<ServerConfig> serverConfigProvider) {
    this.serverConfigProvider = serverConfigProvider;
  }

  @Override
  public ServerConfigInterceptor get() {
    return newInstance(serverConfigProvider.get());
  }

  public static HostSelectionInterceptor_Factory create(Provider<ServerConfig> serverConfigProvider) {
    return new HostSelectionInterceptor_Factory(serverConfigProvider);
  }

  public static ServerConfigInterceptor newInstance(ServerConfig serverConfig) {
    return new ServerConfigInterceptor(serverConfig);
  }
}
