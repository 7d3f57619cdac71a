package com.jaldatro.safetyai_android.feature.workstatus;

import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi;

import app.welnevan.WelneVanRequester;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds WorkStatusViewModel from three providers. Every get call reads each provider again and always creates a
 * new WorkStatusViewModel instance.
 */
public final class WorkStatusViewModel_Factory implements Factory<WorkStatusViewModel> {
  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<WelneVanApi> welneVanApiProvider;

  private final Provider<WelneVanRequester> welneVanRequesterProvider;

  public WorkStatusViewModel_Factory(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WelneVanApi> welneVanApiProvider,
      Provider<WelneVanRequester> welneVanRequesterProvider) {
    this.workPlanApiProvider = workPlanApiProvider;
    this.welneVanApiProvider = welneVanApiProvider;
    this.welneVanRequesterProvider = welneVanRequesterProvider;
  }

  @Override
  public WorkStatusViewModel get() {
    // Providers are read in constructor order: workPlanApi, then welneVanApi, then
    // welneVanRequester.
    return newInstance(workPlanApiProvider.get(), welneVanApiProvider.get(), welneVanRequesterProvider.get());
  }

  public static WorkStatusViewModel_Factory create(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<WelneVanApi> welneVanApiProvider,
      Provider<WelneVanRequester> welneVanRequesterProvider) {
    return new WorkStatusViewModel_Factory(workPlanApiProvider, welneVanApiProvider, welneVanRequesterProvider);
  }

  /**
   * Static, so callers already holding the dependencies can build WorkStatusViewModel without providers.
   */
  public static WorkStatusViewModel newInstance(WorkPlanApi workPlanApi, WelneVanApi welneVanApi,
      WelneVanRequester welneVanRequester) {
    return new WorkStatusViewModel(workPlanApi, welneVanApi, welneVanRequester);
  }
}
