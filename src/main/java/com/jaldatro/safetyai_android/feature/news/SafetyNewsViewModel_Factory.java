/*
 * Builds SafetyNoticeViewModel instances for Dagger: get pulls a SafetyNoticeApi from the stored
 * provider and hands it to newInstance, which calls the constructor directly.
 */
package com.jaldatro.safetyai_android.feature.news;

import com.jaldatro.safetyai_android.data.remote.api.SafetyNoticeApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SafetyNewsViewModel_Factory implements Factory<SafetyNoticeViewModel> {
  private final Provider<SafetyNoticeApi> apiProvider;

  public SafetyNewsViewModel_Factory(Provider<SafetyNoticeApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SafetyNoticeViewModel get() {
    // Each call asks the provider again and returns a new view model; whether the api object is
    // shared depends on the provider.
    return newInstance(apiProvider.get());
  }

  public static SafetyNewsViewModel_Factory create(Provider<SafetyNoticeApi> apiProvider) {
    return new SafetyNewsViewModel_Factory(apiProvider);
  }

  public static SafetyNoticeViewModel newInstance(SafetyNoticeApi api) {
    return new SafetyNoticeViewModel(api);
  }
}
