package com.jaldatro.safetyai_android.feature.instruction;

import androidx.lifecycle.ViewModel;

public final class InstructionViewModel_HiltModules {
  private InstructionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the map under the type ViewModel.
     */
    public abstract ViewModel binds(InstructionViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true. Only the presence of the key matters.
     */
    public static boolean provide() {
      return true;
    }
  }
}
