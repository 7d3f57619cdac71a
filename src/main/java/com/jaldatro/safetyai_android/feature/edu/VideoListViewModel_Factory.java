/*
 * Dagger factory building an EduListViewModel from a SafetyVideoApi; create wraps a provider, and
 * newInstance builds the view model without one.
 */
package com.jaldatro.safetyai_android.feature.edu;

import com.jaldatro.safetyai_android.data.remote.api.SafetyVideoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoListViewModel_Factory implements Factory<EduListViewModel> {
  private final Provider<SafetyVideoApi> apiProvider;

  public VideoListViewModel_Factory(Provider<SafetyVideoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public EduListViewModel get() {
    // The provider is queried on every call, so each get constructs a new view model rather than
    // reusing one.
    return newInstance(apiProvider.get());
  }

  public static VideoListViewModel_Factory create(Provider<SafetyVideoApi> apiProvider) {
    return new VideoListViewModel_Factory(apiProvider);
  }

  public static EduListViewModel newInstance(SafetyVideoApi api) {
    return new EduListViewModel(api);
  }
}
