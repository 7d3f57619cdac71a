/*
 * Groups two nested holders for LabViewModel2: KeyModule, whose provide always returns true, and
 * BindsModule, whose abstract binds exposes LabViewModel2 as a ViewModel.
 */
package com.jaldatro.safetyai_android.feature.lab;

import androidx.lifecycle.ViewModel;

public final class LabListViewModel_HiltModules {
  /**
   * Private constructors here and in both nested classes leave only static or abstract access.
   */
  private LabListViewModel_HiltModules() {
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

    /**
     * Binds LabViewModel2 as a ViewModel.
     */
    public abstract ViewModel binds(LabViewModel2 vm);
  }
}
