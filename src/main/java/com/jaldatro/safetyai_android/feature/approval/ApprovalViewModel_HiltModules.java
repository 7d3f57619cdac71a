/*
 * Container for two nested modules: BindsModule declares an ApprovalViewModel as a ViewModel
 * binding, and KeyModule.provide always returns true. Every constructor here is private, so none
 * of these classes is instantiated.
 */
package com.jaldatro.safetyai_android.feature.approval;

import androidx.lifecycle.ViewModel;

public final class ApprovalViewModel_HiltModules {
  private ApprovalViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ApprovalViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
