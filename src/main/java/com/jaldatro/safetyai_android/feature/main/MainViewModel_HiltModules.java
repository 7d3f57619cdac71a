/*
 * Groups two nested Hilt module holders for MainViewModel: BindsModule declares a binding of the
 * view model to the ViewModel type, and KeyModule.provide always returns true. Every constructor
 * here is private, so none of these classes is instantiated.
 */
package com.jaldatro.safetyai_android.feature.main;

import androidx.lifecycle.ViewModel;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MainViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
