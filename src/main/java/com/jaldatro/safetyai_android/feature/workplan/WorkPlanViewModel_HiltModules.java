/*
 * Groups BindsModule, an abstract binding from WorkPlanViewModel to ViewModel, and KeyModule,
 * whose provide always returns true. None of the three classes can be instantiated from outside.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import androidx.lifecycle.ViewModel;

public final class WorkPlanViewModel_HiltModules {
  private WorkPlanViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WorkPlanViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
