package com.jaldatro.safetyai_android.feature.lab;

import androidx.lifecycle.SavedStateHandle;
import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an LabViewModel from a LabApi and a SavedStateHandle. Both providers are read again on every
 * get().
 */
public final class LabFormViewModel_Factory implements Factory<LabViewModel> {
  private final Provider<LabApi> labApiProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LabFormViewModel_Factory(Provider<LabApi> labApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.labApiProvider = labApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LabViewModel get() {
    return newInstance(labApiProvider.get(), savedStateHandleProvider.get());
  }

  public static LabFormViewModel_Factory create(Provider<LabApi> labApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LabFormViewModel_Factory(labApiProvider, savedStateHandleProvider);
  }

  /**
   * Builds an LabViewModel directly from the given values, without going through providers.
   */
  public static LabViewModel newInstance(LabApi labApi, SavedStateHandle savedStateHandle) {
    return new LabViewModel(labApi, savedStateHandle);
  }
}
