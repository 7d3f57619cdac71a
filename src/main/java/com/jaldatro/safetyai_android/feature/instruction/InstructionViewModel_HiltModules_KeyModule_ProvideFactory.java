/*
 * Supplies the KeyModule boolean through Dagger's Factory interface; get and provide both end in
 * KeyModule.provide, which returns true.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import dagger.internal.Factory;

public final class InstructionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InstructionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands back the single INSTANCE from InstanceHolder, which the JVM builds when that holder
    // class is first used.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InstructionViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final InstructionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstructionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
