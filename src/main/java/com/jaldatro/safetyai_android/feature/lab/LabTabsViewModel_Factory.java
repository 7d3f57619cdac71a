package com.jaldatro.safetyai_android.feature.lab;

import com.jaldatro.safetyai_android.data.remote.api.EventApi;
import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an LabZoneViewModel from a LabApi and an EventApi. Both providers are read again on every get().
 */
public final class LabTabsViewModel_Factory implements Factory<LabZoneViewModel> {
  private final Provider<LabApi> labApiProvider;

  private final Provider<EventApi> eventApiProvider;

  public LabTabsViewModel_Factory(Provider<LabApi> labApiProvider,
      Provider<EventApi> eventApiProvider) {
    this.labApiProvider = labApiProvider;
    this.eventApiProvider = eventApiProvider;
  }

  @Override
  public LabZoneViewModel get() {
    return newInstance(labApiProvider.get(), eventApiProvider.get());
  }

  public static LabTabsViewModel_Factory create(Provider<LabApi> labApiProvider,
      Provider<EventApi> eventApiProvider) {
    return new LabTabsViewModel_Factory(labApiProvider, eventApiProvider);
  }

  /**
   * The argument order must match the LabZoneViewModel constructor, with LabApi first.
   */
  public static LabZoneViewModel newInstance(LabApi labApi, EventApi eventApi) {
    return new LabZoneViewModel(labApi, eventApi);
  }
}
