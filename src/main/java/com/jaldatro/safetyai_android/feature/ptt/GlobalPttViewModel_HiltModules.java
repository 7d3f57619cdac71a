/*
 * Holder for two nested classes: BindsModule declares a binding from GlobalPttViewModel to
 * ViewModel, and KeyModule returns a constant true; private constructors block outside
 * instantiation.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import androidx.lifecycle.ViewModel;

public final class GlobalPttViewModel_HiltModules {
  private GlobalPttViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(GlobalPttViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
