package com.jaldatro.safetyai_android.feature.cctv;

import androidx.lifecycle.ViewModel;

public final class CctvGridViewModel_HiltModules {
  private CctvGridViewModel_HiltModules() {
  }

  /**
   * Lets CctvGridViewModel be requested as a ViewModel. The private constructor prevents instances.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CctvGridViewModel vm);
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
