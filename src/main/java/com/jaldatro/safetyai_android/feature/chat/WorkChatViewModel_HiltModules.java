/*
 * Groups two nested holders for WorkPlanChatViewModel: BindsModule declares an abstract binding of
 * the view model as a ViewModel, and KeyModule supplies a constant true.
 */
package com.jaldatro.safetyai_android.feature.chat;

import androidx.lifecycle.ViewModel;

public final class WorkChatViewModel_HiltModules {
  private WorkChatViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WorkPlanChatViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
