/*
 * Builds GlobalPttViewModel instances for Dagger: get fetches a PttManager from the stored
 * provider and passes it to newInstance, which calls the constructor directly.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.ptt.PttManager;

public final class GlobalPttViewModel_Factory implements Factory<GlobalPttViewModel> {
  private final Provider<PttManager> pttManagerProvider;

  public GlobalPttViewModel_Factory(Provider<PttManager> pttManagerProvider) {
    this.pttManagerProvider = pttManagerProvider;
  }

  @Override
  public GlobalPttViewModel get() {
    // A new view model is made on every call; whether the PttManager is shared depends on what the
    // provider returns.
    return newInstance(pttManagerProvider.get());
  }

  public static GlobalPttViewModel_Factory create(Provider<PttManager> pttManagerProvider) {
    return new GlobalPttViewModel_Factory(pttManagerProvider);
  }

  public static GlobalPttViewModel newInstance(PttManager pttManager) {
    return new GlobalPttViewModel(pttManager);
  }
}
