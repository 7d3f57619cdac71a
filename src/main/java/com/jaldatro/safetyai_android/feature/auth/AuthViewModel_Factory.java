/*
 * Creates AuthViewModel instances for dependency injection from eight providers. The constructor
 * or create stores the providers; get() asks each one for a value and passes the results to
 * newInstance, which calls the AuthViewModel constructor. newInstance can also be called directly
 * with ready instances, bypassing the providers entirely. Because only providers are held, two
 * calls to get() build two separate view models, each from whatever the providers return at that
 * moment.
 */
package com.jaldatro.safetyai_android.feature.auth;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.AuthApi;

import app.featureflags.FeatureFlagManager;
import app.network.ServerConfig;
import app.ptt.PttManager;
import app.ptt.SipManager;
import app.update.AppUpdateManager;
import app.tasks2.EventWebSocketManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new AuthViewModel on every get(); each dependency is fetched from its provider at that moment.
 */
public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  /**
   * Providers, not instances, are stored, so nothing is fetched until get() runs.
   */
  private final Provider<AuthApi> authApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<PttManager> pttManagerProvider;

  private final Provider<EventWebSocketManager> eventWebSocketManagerProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  private final Provider<SipManager> sipManagerProvider;

  private final Provider<AppUpdateManager> appUpdateCoordinatorProvider;

  private final Provider<FeatureFlagManager> featureFlagsCoordinatorProvider;

  /**
   * Stores the providers without calling any of them. None is checked for null here, so a null
   * provider throws only when get() reaches it.
   */
  public AuthViewModel_Factory(Provider<AuthApi> authApiProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<PttManager> pttManagerProvider,
      Provider<EventWebSocketManager> eventWebSocketManagerProvider,
      Provider<ServerConfig> serverConfigProvider, Provider<SipManager> sipManagerProvider,
      Provider<AppUpdateManager> appUpdateCoordinatorProvider,
      Provider<FeatureFlagManager> featureFlagsCoordinatorProvider) {
    this.authApiProvider = authApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.pttManagerProvider = pttManagerProvider;
    this.eventWebSocketManagerProvider = eventWebSocketManagerProvider;
    this.serverConfigProvider = serverConfigProvider;
    this.sipManagerProvider = sipManagerProvider;
    this.appUpdateCoordinatorProvider = appUpdateCoordinatorProvider;
    this.featureFlagsCoordinatorProvider = featureFlagsCoordinatorProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in field order. If one
   * throws, the later ones are not called and no view model is created.
   */
  @Override
  public AuthViewModel get() {
    // The argument order must match newInstance and the AuthViewModel constructor. Swapping two providers of
    // different types will not compile, and the two managers from app.ptt are distinct types.
    return newInstance(authApiProvider.get(), tokenManagerProvider.get(), pttManagerProvider.get(), eventWebSocketManagerProvider.get(), serverConfigProvider.get(), sipManagerProvider.get(), appUpdateCoordinatorProvider.get(), featureFlagsCoordinatorProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static AuthViewModel_Factory create(Provider<AuthApi> authApiProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<PttManager> pttManagerProvider,
      Provider<EventWebSocketManager> eventWebSocketManagerProvider,
      Provider<ServerConfig> serverConfigProvider, Provider<SipManager> sipManagerProvider,
      Provider<AppUpdateManager> appUpdateCoordinatorProvider,
      Provider<FeatureFlagManager> featureFlagsCoordinatorProvider) {
    return new AuthViewModel_Factory(authApiProvider, tokenManagerProvider, pttManagerProvider, eventWebSocketManagerProvider, serverConfigProvider, sipManagerProvider, appUpdateCoordinatorProvider, featureFlagsCoordinatorProvider);
  }

  /**
   * Builds AuthViewModel from already-resolved instances, with no provider involved, so callers control each
   * dependency directly.
   */
  public static AuthViewModel newInstance(AuthApi authApi, TokenManager tokenManager,
      PttManager pttManager, EventWebSocketManager eventWebSocketManager,
      ServerConfig serverConfig, SipManager sipManager, AppUpdateManager appUpdateCoordinator,
      FeatureFlagManager featureFlagsCoordinator) {
    // Passes the arguments through unchanged and in the same order; newInstance itself checks none
    // of them.
    return new AuthViewModel(authApi, tokenManager, pttManager, eventWebSocketManager, serverConfig, sipManager, appUpdateCoordinator, featureFlagsCoordinator);
  }
}
