/*
 * Groups BindsModule, which declares a PttViewModel-to-ViewModel binding, and KeyModule, whose
 * provide returns a constant true; private constructors block outside instantiation.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import androidx.lifecycle.ViewModel;

public final class PttViewModel_HiltModules {
  private PttViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PttViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
