package com.jaldatro.safetyai_android.feature.lab.project;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a g0 from a LabApi provider. The provider is asked again on every get(), so each call
 * yields a new g0.
 */
public final class LabProjectListViewModel_Factory implements Factory<g0> {
  private final Provider<LabApi> labApiProvider;

  public LabProjectListViewModel_Factory(Provider<LabApi> labApiProvider) {
    this.labApiProvider = labApiProvider;
  }

  @Override
  public g0 get() {
    return newInstance(labApiProvider.get());
  }

  public static LabProjectListViewModel_Factory create(Provider<LabApi> labApiProvider) {
    return new LabProjectListViewModel_Factory(labApiProvider);
  }

  public static g0 newInstance(LabApi labApi) {
    return new g0(labApi);
  }
}
