package com.jaldatro.safetyai_android.core.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pd.d0_2;

import app.http.z_2;

/**
 * Factory for TokenAuthenticator. All four dependencies are resolved eagerly on every get(),
 * unlike the lazy authenticator held by the interceptor.
 */
public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<d0_2> moshiProvider;

  private final Provider<yc.j_2> serverConfigProvider;

  private final Provider<z_2> refreshClientProvider;

  public TokenAuthenticator_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<d0_2> moshiProvider, Provider<yc.j_2> serverConfigProvider,
      Provider<z_2> refreshClientProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.moshiProvider = moshiProvider;
    this.serverConfigProvider = serverConfigProvider;
    this.refreshClientProvider = refreshClientProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Providers are resolved in argument order: tokenManager, moshi, serverConfig, then
    // refreshClient. If any provider throws, no authenticator is built.
    return newInstance(tokenManagerProvider.get(), moshiProvider.get(), serverConfigProvider.get(), refreshClientProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<TokenManager> tokenManagerProvider,
      Provider<d0_2> moshiProvider, Provider<yc.j_2> serverConfigProvider,
      Provider<z_2> refreshClientProvider) {
    return new TokenAuthenticator_Factory(tokenManagerProvider, moshiProvider, serverConfigProvider, refreshClientProvider);
  }

  /**
   * Each call creates a separate authenticator. This method shares nothing between calls.
   */
  public static TokenAuthenticator newInstance(TokenManager tokenManager, d0_2 moshi,
      yc.j_2 serverConfig, z_2 refreshClient) {
    return new TokenAuthenticator(tokenManager, moshi, serverConfig, refreshClient);
  }
}
