/*
 * Dagger factory for WorkPlanDetailViewModel, which needs one WorkPlanApi provider. get fetches
 * the API and calls newInstance, so each call builds a new view model; create only wraps the
 * provider.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkPlanDetailViewModel_Factory implements Factory<WorkPlanDetailViewModel> {
  private final Provider<WorkPlanApi> workPlanApiProvider;

  public WorkPlanDetailViewModel_Factory(Provider<WorkPlanApi> workPlanApiProvider) {
    this.workPlanApiProvider = workPlanApiProvider;
  }

  @Override
  public WorkPlanDetailViewModel get() {
    // The provider is asked on every get and not when the factory is constructed.
    return newInstance(workPlanApiProvider.get());
  }

  public static WorkPlanDetailViewModel_Factory create(Provider<WorkPlanApi> workPlanApiProvider) {
    return new WorkPlanDetailViewModel_Factory(workPlanApiProvider);
  }

  public static WorkPlanDetailViewModel newInstance(WorkPlanApi workPlanApi) {
    return new WorkPlanDetailViewModel(workPlanApi);
  }
}
