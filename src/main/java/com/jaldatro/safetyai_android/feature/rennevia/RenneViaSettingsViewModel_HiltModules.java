/*
 * Holds two Hilt module holders for RenneViaSettingsViewModel. BindsModule declares an abstract
 * binding of it as a ViewModel, and KeyModule.provide returns true; private constructors keep both
 * from being instantiated.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

import androidx.lifecycle.ViewModel;

public final class RenneViaSettingsViewModel_HiltModules {
  private RenneViaSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RenneViaSettingsViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
