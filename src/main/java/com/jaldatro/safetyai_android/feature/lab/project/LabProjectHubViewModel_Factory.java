package com.jaldatro.safetyai_android.feature.lab.project;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an x from a LabApi provider. The provider is asked again on every get(), so each call
 * yields a new x.
 */
public final class LabProjectHubViewModel_Factory implements Factory<x> {
  private final Provider<LabApi> labApiProvider;

  public LabProjectHubViewModel_Factory(Provider<LabApi> labApiProvider) {
    this.labApiProvider = labApiProvider;
  }

  @Override
  public x get() {
    return newInstance(labApiProvider.get());
  }

  public static LabProjectHubViewModel_Factory create(Provider<LabApi> labApiProvider) {
    return new LabProjectHubViewModel_Factory(labApiProvider);
  }

  public static x newInstance(LabApi labApi) {
    return new x(labApi);
  }
}
