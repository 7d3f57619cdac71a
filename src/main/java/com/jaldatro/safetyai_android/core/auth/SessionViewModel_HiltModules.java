/*
 * Holds two Hilt modules for AuthViewModel. KeyModule's provide always returns true, and
 * BindsModule declares AuthViewModel as a ViewModel through an abstract method with no body.
 * Private constructors block direct instantiation.
 */
package com.jaldatro.safetyai_android.core.auth;

import androidx.lifecycle.ViewModel;

public final class SessionViewModel_HiltModules {
  private SessionViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AuthViewModel vm);
  }
}
