/*
 * Builds TokenManager objects for Dagger around a SharedPreferences taken from its provider. get
 * makes a new TokenManager on every call, and create only stores the provider.
 */
package com.jaldatro.safetyai_android.core.auth;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenManager_Factory implements Factory<TokenManager> {
  private final Provider<SharedPreferences> prefsProvider;

  public TokenManager_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TokenManager get() {
    return newInstance(prefsProvider.get());
  }

  public static TokenManager_Factory create(Provider<SharedPreferences> prefsProvider) {
    return new TokenManager_Factory(prefsProvider);
  }

  /**
   * Lets callers build a TokenManager from preferences they already hold, without going through
   * the provider.
   */
  public static TokenManager newInstance(SharedPreferences prefs) {
    return new TokenManager(prefs);
  }
}
