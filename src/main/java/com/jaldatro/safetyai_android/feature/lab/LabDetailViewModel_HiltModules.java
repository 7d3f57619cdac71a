/*
 * Groups two nested holders for LabDetailViewModel: KeyModule, whose provide always returns true,
 * and BindsModule, whose abstract binds exposes the view model as a ViewModel.
 */
package com.jaldatro.safetyai_android.feature.lab;

import androidx.lifecycle.ViewModel;

public final class LabDetailViewModel_HiltModules {
  /**
   * Private constructors here and in both nested classes leave only static or abstract access.
   */
  private LabDetailViewModel_HiltModules() {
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
     * Binds LabDetailViewModel as a ViewModel.
     */
    public abstract ViewModel binds(LabDetailViewModel vm);
  }
}
