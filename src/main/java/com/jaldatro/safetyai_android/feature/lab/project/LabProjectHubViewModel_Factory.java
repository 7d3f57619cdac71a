package com.jaldatro.safetyai_android.feature.lab.project;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an LabProjectViewModel2 from a LabApi provider. The provider is asked again on every get(), so each call
 * yields a new LabProjectViewModel2.
 */
public final class LabProjectHubViewModel_Factory implements Factory<LabProjectViewModel2> {
  private final Provider<LabApi> labApiProvider;

  public LabProjectHubViewModel_Factory(Provider<LabApi> labApiProvider) {
    this.labApiProvider = labApiProvider;
  }

  @Override
  public LabProjectViewModel2 get() {
    return newInstance(labApiProvider.get());
  }

  public static LabProjectHubViewModel_Factory create(Provider<LabApi> labApiProvider) {
    return new LabProjectHubViewModel_Factory(labApiProvider);
  }

  public static LabProjectViewModel2 newInstance(LabApi labApi) {
    return new LabProjectViewModel2(labApi);
  }
}
