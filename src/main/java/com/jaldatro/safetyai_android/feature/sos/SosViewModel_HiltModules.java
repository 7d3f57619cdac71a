/*
 * Holds SosViewModel's bindings: BindsModule declares an abstract binds method from SosViewModel
 * to ViewModel, and KeyModule.provide always returns true.
 */
package com.jaldatro.safetyai_android.feature.sos;

import androidx.lifecycle.ViewModel;

public final class SosViewModel_HiltModules {
  private SosViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SosViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
