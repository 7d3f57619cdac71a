/*
 * Creates TbmScenarioViewModel instances for dependency injection: it keeps providers for TbmApi,
 * HealthCheckApi and TokenManager, and get pulls one value from each and hands them to
 * newInstance, which calls the view model constructor with them in that order.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.HealthCheckApi;
import com.jaldatro.safetyai_android.data.remote.api.TbmApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TbmScenarioViewModel_Factory implements Factory<TbmScenarioViewModel> {
  private final Provider<TbmApi> tbmApiProvider;

  private final Provider<HealthCheckApi> healthApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public TbmScenarioViewModel_Factory(Provider<TbmApi> tbmApiProvider,
      Provider<HealthCheckApi> healthApiProvider, Provider<TokenManager> tokenManagerProvider) {
    this.tbmApiProvider = tbmApiProvider;
    this.healthApiProvider = healthApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public TbmScenarioViewModel get() {
    // Each get call builds a new view model; whether the dependencies are new as well depends on
    // the providers.
    return newInstance(tbmApiProvider.get(), healthApiProvider.get(), tokenManagerProvider.get());
  }

  /**
   * create only stores the providers, and nothing is fetched until get runs.
   */
  public static TbmScenarioViewModel_Factory create(Provider<TbmApi> tbmApiProvider,
      Provider<HealthCheckApi> healthApiProvider, Provider<TokenManager> tokenManagerProvider) {
    return new TbmScenarioViewModel_Factory(tbmApiProvider, healthApiProvider, tokenManagerProvider);
  }

  public static TbmScenarioViewModel newInstance(TbmApi tbmApi, HealthCheckApi healthApi,
      TokenManager tokenManager) {
    return new TbmScenarioViewModel(tbmApi, healthApi, tokenManager);
  }
}
