package com.jaldatro.safetyai_android.feature.lab.project;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an LabApprovalViewModel from a LabApi provider. The provider is asked again on every get(), so each call
 * yields a new LabApprovalViewModel.
 */
public final class LabApprovalViewModel_Factory implements Factory<LabApprovalViewModel> {
  private final Provider<LabApi> labApiProvider;

  public LabApprovalViewModel_Factory(Provider<LabApi> labApiProvider) {
    this.labApiProvider = labApiProvider;
  }

  @Override
  public LabApprovalViewModel get() {
    return newInstance(labApiProvider.get());
  }

  public static LabApprovalViewModel_Factory create(Provider<LabApi> labApiProvider) {
    return new LabApprovalViewModel_Factory(labApiProvider);
  }

  public static LabApprovalViewModel newInstance(LabApi labApi) {
    return new LabApprovalViewModel(labApi);
  }
}
