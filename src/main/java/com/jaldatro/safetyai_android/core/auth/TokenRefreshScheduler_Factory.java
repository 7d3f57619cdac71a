/*
 * Builds TokenRefresher objects for Dagger. get reads an AuthApi and then a TokenManager from
 * their providers and passes both to newInstance, which calls the TokenRefresher constructor. The
 * class is named for a scheduler, but what it produces is a TokenRefresher, and each get call
 * makes a new one.
 */
package com.jaldatro.safetyai_android.core.auth;

import com.jaldatro.safetyai_android.data.remote.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenRefreshScheduler_Factory implements Factory<TokenRefresher> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public TokenRefreshScheduler_Factory(Provider<AuthApi> authApiProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.authApiProvider = authApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public TokenRefresher get() {
    // The providers are asked afresh on every call, so sharing of AuthApi and TokenManager depends
    // on how those are bound.
    return newInstance(authApiProvider.get(), tokenManagerProvider.get());
  }

  public static TokenRefreshScheduler_Factory create(Provider<AuthApi> authApiProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new TokenRefreshScheduler_Factory(authApiProvider, tokenManagerProvider);
  }

  public static TokenRefresher newInstance(AuthApi authApi, TokenManager tokenManager) {
    return new TokenRefresher(authApi, tokenManager);
  }
}
