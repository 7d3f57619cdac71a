package com.jaldatro.safetyai_android.feature.aicontrol;

import androidx.lifecycle.ViewModel;

public final class AiControlViewModel_HiltModules {
  private AiControlViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes AiControlViewModel under the ViewModel type so it can be placed among ViewModel bindings.
     */
    public abstract ViewModel binds(AiControlViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; only the entry's presence matters.
     */
    public static boolean provide() {
      return true;
    }
  }
}
