/*
 * Creates ApprovalViewModel instances for dependency injection. The factory keeps one provider per
 * constructor dependency, and get pulls a value from each and passes them to newInstance, which
 * calls the view model constructor in the same argument order.
 */
package com.jaldatro.safetyai_android.feature.approval;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.ptt.PttManager;

/**
 * Builds ApprovalViewModel from four providers. Each get() call asks every provider again, so whether instances
 * share a dependency depends only on each provider's own scoping.
 */
public final class ApprovalViewModel_Factory implements Factory<ApprovalViewModel> {
  /**
   * Each provider is held for the life of the factory and asked again on every get call.
   */
  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<WelneVanApi> welneVanApiProvider;

  private final Provider<PttManager> pttManagerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public ApprovalViewModel_Factory(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WelneVanApi> welneVanApiProvider, Provider<PttManager> pttManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.workPlanApiProvider = workPlanApiProvider;
    this.welneVanApiProvider = welneVanApiProvider;
    this.pttManagerProvider = pttManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public ApprovalViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in the order work
    // plan API, second API, PTT manager, token manager.
    return newInstance(workPlanApiProvider.get(), welneVanApiProvider.get(), pttManagerProvider.get(), tokenManagerProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the key-module factory, which hands out one shared
   * instance.
   */
  public static ApprovalViewModel_Factory create(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WelneVanApi> welneVanApiProvider, Provider<PttManager> pttManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new ApprovalViewModel_Factory(workPlanApiProvider, welneVanApiProvider, pttManagerProvider, tokenManagerProvider);
  }

  /**
   * Static, so ApprovalViewModel can be built from ready dependencies without creating a factory first.
   */
  public static ApprovalViewModel newInstance(WorkPlanApi workPlanApi, WelneVanApi welneVanApi,
      PttManager pttManager, TokenManager tokenManager) {
    return new ApprovalViewModel(workPlanApi, welneVanApi, pttManager, tokenManager);
  }
}
