/*
 * Holds two nested classes with private constructors: KeyModule, whose provide always returns
 * true, and BindsModule, which declares an abstract binds from TbmScenarioViewModel to ViewModel.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import androidx.lifecycle.ViewModel;

public final class TbmScenarioViewModel_HiltModules {
  private TbmScenarioViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TbmScenarioViewModel vm);
  }
}
