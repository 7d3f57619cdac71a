package com.jaldatro.safetyai_android.core.welnevan;

import com.jaldatro.safetyai_android.data.remote.api.TbmApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rennevia.StillCapture;

import app.welnevan.WelneVanRequester;

/**
 * Builds a WelneVanRequester from four providers. Each get() call fetches its dependencies again,
 * so whether they are shared is decided by the providers, not here.
 */
public final class WelneVanRequester_Factory implements Factory<WelneVanRequester> {
  private final Provider<WelneVanApi> welneVanApiProvider;

  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<TbmApi> tbmApiProvider;

  private final Provider<StillCapture> stillCaptureProvider;

  public WelneVanRequester_Factory(Provider<WelneVanApi> welneVanApiProvider,
      Provider<WorkPlanApi> workPlanApiProvider, Provider<TbmApi> tbmApiProvider,
      Provider<StillCapture> stillCaptureProvider) {
    this.welneVanApiProvider = welneVanApiProvider;
    this.workPlanApiProvider = workPlanApiProvider;
    this.tbmApiProvider = tbmApiProvider;
    this.stillCaptureProvider = stillCaptureProvider;
  }

  @Override
  public WelneVanRequester get() {
    // The providers are read in constructor-argument order. That order must match what newInstance
    // passes to the WelneVanRequester constructor.
    return newInstance(welneVanApiProvider.get(), workPlanApiProvider.get(), tbmApiProvider.get(), stillCaptureProvider.get());
  }

  public static WelneVanRequester_Factory create(Provider<WelneVanApi> welneVanApiProvider,
      Provider<WorkPlanApi> workPlanApiProvider, Provider<TbmApi> tbmApiProvider,
      Provider<StillCapture> stillCaptureProvider) {
    return new WelneVanRequester_Factory(welneVanApiProvider, workPlanApiProvider, tbmApiProvider, stillCaptureProvider);
  }

  /**
   * Static entry for callers that already hold all four dependencies and need no providers.
   */
  public static WelneVanRequester newInstance(WelneVanApi welneVanApi, WorkPlanApi workPlanApi,
      TbmApi tbmApi, StillCapture stillCapture) {
    return new WelneVanRequester(welneVanApi, workPlanApi, tbmApi, stillCapture);
  }
}
