/*
 * Holder for two nested classes: BindsModule declares a binding from SafetyNoticeViewModel to
 * ViewModel, and KeyModule supplies a constant true; private constructors block outside
 * instantiation.
 */
package com.jaldatro.safetyai_android.feature.news;

import androidx.lifecycle.ViewModel;

public final class SafetyNewsViewModel_HiltModules {
  private SafetyNewsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SafetyNoticeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
