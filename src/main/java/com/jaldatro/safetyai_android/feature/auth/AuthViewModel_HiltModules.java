/*
 * Groups two holders for AuthViewModel that cannot be instantiated from outside: BindsModule
 * declares binds, an abstract mapping from AuthViewModel to ViewModel, and KeyModule.provide
 * always returns true.
 */
package com.jaldatro.safetyai_android.feature.auth;

import androidx.lifecycle.ViewModel;

public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(AuthViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }
}
