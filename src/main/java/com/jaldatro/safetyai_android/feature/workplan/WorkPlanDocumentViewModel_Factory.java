/*
 * Dagger factory for WorkPlanDocumentViewModel, built from an application Context provider and a
 * WorkPlanDocumentApi provider. get fetches both on each call and passes them to newInstance in
 * that order, so every get yields a new view model. create only wraps the providers and resolves
 * nothing.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import android.content.Context;

import com.jaldatro.safetyai_android.data.remote.api.WorkPlanDocumentApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkPlanDocumentViewModel_Factory implements Factory<WorkPlanDocumentViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<WorkPlanDocumentApi> apiProvider;

  public WorkPlanDocumentViewModel_Factory(Provider<Context> appContextProvider,
      Provider<WorkPlanDocumentApi> apiProvider) {
    this.appContextProvider = appContextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public WorkPlanDocumentViewModel get() {
    return newInstance(appContextProvider.get(), apiProvider.get());
  }

  public static WorkPlanDocumentViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<WorkPlanDocumentApi> apiProvider) {
    return new WorkPlanDocumentViewModel_Factory(appContextProvider, apiProvider);
  }

  /**
   * Direct construction path for callers that already hold the Context and the API.
   */
  public static WorkPlanDocumentViewModel newInstance(Context appContext, WorkPlanDocumentApi api) {
    return new WorkPlanDocumentViewModel(appContext, api);
  }
}
