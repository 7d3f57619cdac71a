package com.jaldatro.safetyai_android.feature.cctv;

import androidx.lifecycle.ViewModel;

public final class CctvViewModel_HiltModules {
  private CctvViewModel_HiltModules() {
  }

  /**
   * Lets CctvViewModel be requested as a ViewModel. The private constructor prevents instances.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CctvViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true and takes no input.
     */
    public static boolean provide() {
      return true;
    }
  }
}
