package com.jaldatro.safetyai_android.feature.workstatus;

import androidx.lifecycle.ViewModel;

public final class WorkStatusViewModel_HiltModules {
  private WorkStatusViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes WorkStatusViewModel under the ViewModel type; the binding itself has no body.
     */
    public abstract ViewModel binds(
        WorkStatusViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
