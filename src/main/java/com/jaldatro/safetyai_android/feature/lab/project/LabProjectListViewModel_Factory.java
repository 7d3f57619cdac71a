package com.jaldatro.safetyai_android.feature.lab.project;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a LabProjectListViewModel from a LabApi provider. The provider is asked again on every get(), so each call
 * yields a new LabProjectListViewModel.
 */
public final class LabProjectListViewModel_Factory implements Factory<LabProjectListViewModel> {
  private final Provider<LabApi> labApiProvider;

  public LabProjectListViewModel_Factory(Provider<LabApi> labApiProvider) {
    this.labApiProvider = labApiProvider;
  }

  @Override
  public LabProjectListViewModel get() {
    return newInstance(labApiProvider.get());
  }

  public static LabProjectListViewModel_Factory create(Provider<LabApi> labApiProvider) {
    return new LabProjectListViewModel_Factory(labApiProvider);
  }

  public static LabProjectListViewModel newInstance(LabApi labApi) {
    return new LabProjectListViewModel(labApi);
  }
}
