/*
 * Builds AuthViewModel objects for Dagger from a TokenManager provider. get asks the provider on
 * each call and passes the result to newInstance, so every call makes a new AuthViewModel; create
 * only wraps the provider.
 */
package com.jaldatro.safetyai_android.core.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<TokenManager> tokenManagerProvider;

  public SessionViewModel_Factory(Provider<TokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public AuthViewModel get() {
    return newInstance(tokenManagerProvider.get());
  }

  public static SessionViewModel_Factory create(Provider<TokenManager> tokenManagerProvider) {
    return new SessionViewModel_Factory(tokenManagerProvider);
  }

  public static AuthViewModel newInstance(TokenManager tokenManager) {
    return new AuthViewModel(tokenManager);
  }
}
