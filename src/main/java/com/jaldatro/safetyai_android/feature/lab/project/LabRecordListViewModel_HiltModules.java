/*
 * Groups two nested holders for LabProjectViewModel: BindsModule declares an abstract binds method
 * that takes the view model and returns it typed as ViewModel, and KeyModule.provide returns the
 * constant true.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import androidx.lifecycle.ViewModel;

public final class LabRecordListViewModel_HiltModules {
  private LabRecordListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LabProjectViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
