/*
 * Holds two Hilt module classes for SeldaRioViewModel: BindsModule binds it as a ViewModel, and
 * KeyModule's provide always returns true.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import androidx.lifecycle.ViewModel;

public final class SeldaRioViewModel_HiltModules {
  /**
   * The private constructor stops the holder class from being created outside itself.
   */
  private SeldaRioViewModel_HiltModules() {}

  /**
   * Exposes SeldaRioViewModel under the plain ViewModel type.
   */
  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(SeldaRioViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }
}
