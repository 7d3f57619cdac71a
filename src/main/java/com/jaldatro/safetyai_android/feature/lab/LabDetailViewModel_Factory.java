package com.jaldatro.safetyai_android.feature.lab;

import androidx.lifecycle.SavedStateHandle;
import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an e_2 from a LabApi and a SavedStateHandle. Both providers are read again on every
 * get().
 */
public final class LabDetailViewModel_Factory implements Factory<e_2> {
  private final Provider<LabApi> labApiProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LabDetailViewModel_Factory(Provider<LabApi> labApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.labApiProvider = labApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public e_2 get() {
    return newInstance(labApiProvider.get(), savedStateHandleProvider.get());
  }

  public static LabDetailViewModel_Factory create(Provider<LabApi> labApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LabDetailViewModel_Factory(labApiProvider, savedStateHandleProvider);
  }

  /**
   * Builds an e_2 directly from the given values, without going through providers.
   */
  public static e_2 newInstance(LabApi labApi, SavedStateHandle savedStateHandle) {
    return new e_2(labApi, savedStateHandle);
  }
}
