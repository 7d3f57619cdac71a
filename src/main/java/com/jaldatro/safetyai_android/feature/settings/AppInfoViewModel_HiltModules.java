/*
 * Holds SettingsViewModel's bindings: BindsModule declares an abstract binds method taking a
 * SettingsViewModel and returning ViewModel, and KeyModule.provide always returns true.
 */
package com.jaldatro.safetyai_android.feature.settings;

import androidx.lifecycle.ViewModel;

public final class AppInfoViewModel_HiltModules {
  private AppInfoViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
