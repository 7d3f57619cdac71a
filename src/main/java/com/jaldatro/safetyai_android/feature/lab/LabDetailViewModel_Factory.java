package com.jaldatro.safetyai_android.feature.lab;

import androidx.lifecycle.SavedStateHandle;
import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an LabDetailViewModel from a LabApi and a SavedStateHandle. Both providers are read again on every
 * get().
 */
public final class LabDetailViewModel_Factory implements Factory<LabDetailViewModel> {
  private final Provider<LabApi> labApiProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LabDetailViewModel_Factory(Provider<LabApi> labApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.labApiProvider = labApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LabDetailViewModel get() {
    return newInstance(labApiProvider.get(), savedStateHandleProvider.get());
  }

  public static LabDetailViewModel_Factory create(Provider<LabApi> labApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LabDetailViewModel_Factory(labApiProvider, savedStateHandleProvider);
  }

  /**
   * Builds an LabDetailViewModel directly from the given values, without going through providers.
   */
  public static LabDetailViewModel newInstance(LabApi labApi, SavedStateHandle savedStateHandle) {
    return new LabDetailViewModel(labApi, savedStateHandle);
  }
}
