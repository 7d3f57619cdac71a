/*
 * Holds two Hilt module holders for RenneViaViewModel. BindsModule declares an abstract binding of
 * it as a ViewModel, and KeyModule.provide returns true; private constructors keep both from being
 * instantiated.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

import androidx.lifecycle.ViewModel;

public final class RenneViaViewModel_HiltModules {
  private RenneViaViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RenneViaViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
