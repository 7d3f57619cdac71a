/*
 * Groups two nested classes for WorkPlanCreateViewModel. BindsModule declares an abstract binding
 * that takes the view model and returns a ViewModel. KeyModule's provide always returns true. All
 * three classes have private constructors.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import androidx.lifecycle.ViewModel;

public final class WorkPlanCreateViewModel_HiltModules {
  private WorkPlanCreateViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WorkPlanCreateViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
