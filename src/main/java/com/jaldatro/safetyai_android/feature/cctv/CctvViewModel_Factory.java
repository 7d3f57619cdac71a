package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.data.remote.api.EventApi;
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi;
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;

import app.tasks2.EventWebSocketManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds CctvViewModel from the work-plan, MediaMtx and event APIs plus an EventWebSocketManager, each
 * obtained through a provider.
 */
public final class CctvViewModel_Factory implements Factory<CctvViewModel> {
  private final Provider<WorkPlanApi> workPlanApiProvider;

  private final Provider<MediaMtxApi> mediaMtxApiProvider;

  private final Provider<EventApi> eventApiProvider;

  private final Provider<EventWebSocketManager> eventWsProvider;

  public CctvViewModel_Factory(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<MediaMtxApi> mediaMtxApiProvider, Provider<EventApi> eventApiProvider,
      Provider<EventWebSocketManager> eventWsProvider) {
    this.workPlanApiProvider = workPlanApiProvider;
    this.mediaMtxApiProvider = mediaMtxApiProvider;
    this.eventApiProvider = eventApiProvider;
    this.eventWsProvider = eventWsProvider;
  }

  /**
   * Calls every provider's get() on each request, in constructor order. A provider that throws
   * here stops the build before CctvViewModel exists.
   */
  @Override
  public CctvViewModel get() {
    return newInstance(workPlanApiProvider.get(), mediaMtxApiProvider.get(), eventApiProvider.get(), eventWsProvider.get());
  }

  public static CctvViewModel_Factory create(Provider<WorkPlanApi> workPlanApiProvider,
      Provider<MediaMtxApi> mediaMtxApiProvider, Provider<EventApi> eventApiProvider,
      Provider<EventWebSocketManager> eventWsProvider) {
    return new CctvViewModel_Factory(workPlanApiProvider, mediaMtxApiProvider, eventApiProvider, eventWsProvider);
  }

  /**
   * Builds CctvViewModel from ready instances. The argument order follows CctvViewModel's constructor: work plan, media,
   * event, socket.
   */
  public static CctvViewModel newInstance(WorkPlanApi workPlanApi, MediaMtxApi mediaMtxApi,
      EventApi eventApi, EventWebSocketManager eventWs) {
    return new CctvViewModel(workPlanApi, mediaMtxApi, eventApi, eventWs);
  }
}
