/*
 * Builds WorkPlanCreateViewModel instances for Dagger from eight providers: an application Context
 * and seven remote API clients. get takes one value from each provider on every call and hands
 * them to newInstance, which calls the constructor with the same parameter order. create only
 * wraps the providers and fetches nothing. Nothing is cached here, so each get builds a new view
 * model, while the dependencies it receives are new or shared only as their providers decide.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import android.content.Context;

import com.jaldatro.safetyai_android.data.remote.api.DeviceApi;
import com.jaldatro.safetyai_android.data.remote.api.StatutoryFormApi;
import com.jaldatro.safetyai_android.data.remote.api.TbmApi;
import com.jaldatro.safetyai_android.data.remote.api.UserApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanDocumentApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkTypeApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkPlanCreateViewModel_Factory implements Factory<WorkPlanCreateViewModel> {
  /**
   * Providers are held instead of their values, so dependencies are resolved when get runs and not
   * when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<WorkTypeApi> workTypeApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<WorkPlanDocumentApi> documentApiProvider;

  private final Provider<StatutoryFormApi> formApiProvider;

  private final Provider<TbmApi> tbmApiProvider;

  /**
   * Only stores the providers and calls none of them. A null provider therefore fails at get and
   * not here.
   */
  public WorkPlanCreateViewModel_Factory(Provider<Context> appContextProvider,
      Provider<WorkPlanApi> workPlanApiProvider, Provider<WorkTypeApi> workTypeApiProvider,
      Provider<UserApi> userApiProvider, Provider<DeviceApi> deviceApiProvider,
      Provider<WorkPlanDocumentApi> documentApiProvider, Provider<StatutoryFormApi> formApiProvider,
      Provider<TbmApi> tbmApiProvider) {
    this.appContextProvider = appContextProvider;
    this.workPlanApiProvider = workPlanApiProvider;
    this.workTypeApiProvider = workTypeApiProvider;
    this.userApiProvider = userApiProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.documentApiProvider = documentApiProvider;
    this.formApiProvider = formApiProvider;
    this.tbmApiProvider = tbmApiProvider;
  }

  @Override
  public WorkPlanCreateViewModel get() {
    // Java evaluates the arguments left to right, so the providers are called once each per view
    // model in the order shown.
    return newInstance(appContextProvider.get(), workPlanApiProvider.get(), workTypeApiProvider.get(), userApiProvider.get(), deviceApiProvider.get(), documentApiProvider.get(), formApiProvider.get(), tbmApiProvider.get());
  }

  /**
   * Same as the public constructor; each call returns a separate factory around the given
   * providers.
   */
  public static WorkPlanCreateViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<WorkPlanApi> workPlanApiProvider, Provider<WorkTypeApi> workTypeApiProvider,
      Provider<UserApi> userApiProvider, Provider<DeviceApi> deviceApiProvider,
      Provider<WorkPlanDocumentApi> documentApiProvider, Provider<StatutoryFormApi> formApiProvider,
      Provider<TbmApi> tbmApiProvider) {
    return new WorkPlanCreateViewModel_Factory(appContextProvider, workPlanApiProvider, workTypeApiProvider, userApiProvider, deviceApiProvider, documentApiProvider, formApiProvider, tbmApiProvider);
  }

  /**
   * Lets a caller that already holds all eight dependencies build the view model directly, without
   * going through providers.
   */
  public static WorkPlanCreateViewModel newInstance(Context appContext, WorkPlanApi workPlanApi,
      WorkTypeApi workTypeApi, UserApi userApi, DeviceApi deviceApi,
      WorkPlanDocumentApi documentApi, StatutoryFormApi formApi, TbmApi tbmApi) {
    return new WorkPlanCreateViewModel(appContext, workPlanApi, workTypeApi, userApi, deviceApi, documentApi, formApi, tbmApi);
  }
}
