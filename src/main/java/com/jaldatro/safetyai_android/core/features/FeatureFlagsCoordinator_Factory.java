/*
 * Builds FeatureFlagManager instances from a Context, an AuthApi, a TokenManager and a provider of
 * EchoDetector. The first three are resolved when get() runs. The EchoDetector provider is passed
 * through untouched, so this factory does not create an EchoDetector; one is built only when that
 * provider is asked for it.
 */
package com.jaldatro.safetyai_android.core.features;

import android.content.Context;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Provider;


import speech.EchoDetector;

import app.featureflags.FeatureFlagManager;

public final class FeatureFlagsCoordinator_Factory implements Factory<FeatureFlagManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * Held only to be forwarded; this class never calls get() on it, which leaves the timing of
   * EchoDetector creation to FeatureFlagManager.
   */
  private final Provider<EchoDetector> echoControllerProvider;

  public FeatureFlagsCoordinator_Factory(Provider<Context> contextProvider,
      Provider<AuthApi> authApiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<EchoDetector> echoControllerProvider) {
    this.contextProvider = contextProvider;
    this.authApiProvider = authApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.echoControllerProvider = echoControllerProvider;
  }

  @Override
  public FeatureFlagManager get() {
    return newInstance(contextProvider.get(), authApiProvider.get(), tokenManagerProvider.get(), echoControllerProvider);
  }

  public static FeatureFlagsCoordinator_Factory create(Provider<Context> contextProvider,
      Provider<AuthApi> authApiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<EchoDetector> echoControllerProvider) {
    return new FeatureFlagsCoordinator_Factory(contextProvider, authApiProvider, tokenManagerProvider, echoControllerProvider);
  }

  /**
   * The last parameter must remain a Provider<EchoDetector> because the FeatureFlagManager
   * constructor takes the provider, not a detector.
   */
  public static FeatureFlagManager newInstance(Context context, AuthApi authApi,
      TokenManager tokenManager, Provider<EchoDetector> echoControllerProvider) {
    return new FeatureFlagManager(context, authApi, tokenManager, echoControllerProvider);
  }
}
