package com.jaldatro.safetyai_android.feature.lab;

import com.jaldatro.safetyai_android.core.media.LabDocPageCache;
import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an LabDocumentsViewModel from a LabApi and a LabDocPageCache. Both providers are read again on every get().
 */
public final class LabDocumentsViewModel_Factory implements Factory<LabDocumentsViewModel> {
  private final Provider<LabApi> labApiProvider;

  private final Provider<LabDocPageCache> cacheProvider;

  public LabDocumentsViewModel_Factory(Provider<LabApi> labApiProvider,
      Provider<LabDocPageCache> cacheProvider) {
    this.labApiProvider = labApiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public LabDocumentsViewModel get() {
    // Each call returns a new LabDocumentsViewModel. Whether the cache is shared depends on what its provider
    // returns.
    return newInstance(labApiProvider.get(), cacheProvider.get());
  }

  public static LabDocumentsViewModel_Factory create(Provider<LabApi> labApiProvider,
      Provider<LabDocPageCache> cacheProvider) {
    return new LabDocumentsViewModel_Factory(labApiProvider, cacheProvider);
  }

  public static LabDocumentsViewModel newInstance(LabApi labApi, LabDocPageCache cache) {
    return new LabDocumentsViewModel(labApi, cache);
  }
}
