package com.jaldatro.safetyai_android.feature.lab;

import cache.LabDocPageCache;
import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an x_2 from a LabApi and a LabDocPageCache. Both providers are read again on every get().
 */
public final class LabDocumentsViewModel_Factory implements Factory<x_2> {
  private final Provider<LabApi> labApiProvider;

  private final Provider<LabDocPageCache> cacheProvider;

  public LabDocumentsViewModel_Factory(Provider<LabApi> labApiProvider,
      Provider<LabDocPageCache> cacheProvider) {
    this.labApiProvider = labApiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public x_2 get() {
    // Each call returns a new x_2. Whether the cache is shared depends on what its provider
    // returns.
    return newInstance(labApiProvider.get(), cacheProvider.get());
  }

  public static LabDocumentsViewModel_Factory create(Provider<LabApi> labApiProvider,
      Provider<LabDocPageCache> cacheProvider) {
    return new LabDocumentsViewModel_Factory(labApiProvider, cacheProvider);
  }

  public static x_2 newInstance(LabApi labApi, LabDocPageCache cache) {
    return new x_2(labApi, cache);
  }
}
