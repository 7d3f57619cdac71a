/*
 * Builds TokenAuthInterceptor objects for Dagger. get asks tokenManagerProvider for a TokenManager
 * at once. It passes the TokenAuthenticator provider wrapped by DoubleCheck.lazy, so no
 * authenticator is built until the interceptor first calls get on that Lazy; later calls return
 * the cached one. create only stores the two providers, and newInstance is the constructor call
 * that get ends in.
 */
package com.jaldatro.safetyai_android.core.auth;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthInterceptor_Factory implements Factory<TokenAuthInterceptor> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  public AuthInterceptor_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
  }

  @Override
  public TokenAuthInterceptor get() {
    // The TokenManager is fetched now, while the authenticator is left behind the Lazy for later.
    return newInstance(tokenManagerProvider.get(), DoubleCheck.lazy(tokenAuthenticatorProvider));
  }

  public static AuthInterceptor_Factory create(Provider<TokenManager> tokenManagerProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    return new AuthInterceptor_Factory(tokenManagerProvider, tokenAuthenticatorProvider);
  }

  public static TokenAuthInterceptor newInstance(TokenManager tokenManager,
      dagger.Lazy<TokenAuthenticator> authenticatorProvider) {
    return new TokenAuthInterceptor(tokenManager, authenticatorProvider);
  }
}
