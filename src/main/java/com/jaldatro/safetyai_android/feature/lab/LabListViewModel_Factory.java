package com.jaldatro.safetyai_android.feature.lab;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a LabViewModel2 from a LabApi alone. The provider is read on every get(), so each call yields a
 * new instance.
 */
public final class LabListViewModel_Factory implements Factory<LabViewModel2> {
  private final Provider<LabApi> labApiProvider;

  public LabListViewModel_Factory(Provider<LabApi> labApiProvider) {
    this.labApiProvider = labApiProvider;
  }

  @Override
  public LabViewModel2 get() {
    return newInstance(labApiProvider.get());
  }

  public static LabListViewModel_Factory create(Provider<LabApi> labApiProvider) {
    return new LabListViewModel_Factory(labApiProvider);
  }

  public static LabViewModel2 newInstance(LabApi labApi) {
    return new LabViewModel2(labApi);
  }
}
