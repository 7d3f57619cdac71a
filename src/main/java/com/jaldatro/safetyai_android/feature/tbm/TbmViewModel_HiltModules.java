/*
 * Groups a Hilt binding of TbmViewModel as a ViewModel with a key module whose provide method
 * supplies a Boolean.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import androidx.lifecycle.ViewModel;

public final class TbmViewModel_HiltModules {
  private TbmViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TbmViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; the key module's factory takes its value from here.
     */
    public static boolean provide() {
      return true;
    }
  }
}
