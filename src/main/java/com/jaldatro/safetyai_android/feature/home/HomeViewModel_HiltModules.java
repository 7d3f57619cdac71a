/*
 * Hilt module holders for HomeViewModel: BindsModule binds it as a ViewModel, and KeyModule's
 * provide always returns true.
 */
package com.jaldatro.safetyai_android.feature.home;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HomeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
