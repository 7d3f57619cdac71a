/*
 * Builds TokenAuthenticator objects for Dagger from four providers. get reads a TokenManager, a
 * Moshi, an app.network.ServerConfig and an OkHttpClient in that order and passes them to
 * newInstance, which calls the constructor in the same order. Every get call builds a new
 * authenticator; whether its dependencies are shared depends on how their providers are bound.
 */
package com.jaldatro.safetyai_android.core.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<app.network.ServerConfig> serverConfigProvider;

  /**
   * Its value reaches the TokenAuthenticator constructor under the parameter name refreshClient.
   */
  private final Provider<OkHttpClient> refreshClientProvider;

  public TokenAuthenticator_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<Moshi> moshiProvider, Provider<app.network.ServerConfig> serverConfigProvider,
      Provider<OkHttpClient> refreshClientProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.moshiProvider = moshiProvider;
    this.serverConfigProvider = serverConfigProvider;
    this.refreshClientProvider = refreshClientProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // All four argument types differ, so a swapped argument here would not compile.
    return newInstance(tokenManagerProvider.get(), moshiProvider.get(), serverConfigProvider.get(), refreshClientProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<TokenManager> tokenManagerProvider,
      Provider<Moshi> moshiProvider, Provider<app.network.ServerConfig> serverConfigProvider,
      Provider<OkHttpClient> refreshClientProvider) {
    return new TokenAuthenticator_Factory(tokenManagerProvider, moshiProvider, serverConfigProvider, refreshClientProvider);
  }

  public static TokenAuthenticator newInstance(TokenManager tokenManager, Moshi moshi,
      app.network.ServerConfig serverConfig, OkHttpClient refreshClient) {
    return new TokenAuthenticator(tokenManager, moshi, serverConfig, refreshClient);
  }
}
