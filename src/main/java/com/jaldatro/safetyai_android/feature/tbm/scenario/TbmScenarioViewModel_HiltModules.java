package com.jaldatro.safetyai_android.feature.tbm.scenario;

import androidx.lifecycle.x0_2;

public final class TbmScenarioViewModel_HiltModules {
  private TbmScenarioViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the Boolean carries no choice.
     */
    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract x0_2 binds(TbmScenarioViewModel vm);
  }
}
