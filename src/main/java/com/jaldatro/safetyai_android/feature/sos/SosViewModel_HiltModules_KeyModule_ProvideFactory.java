/*
 * Exposes KeyModule.provide's constant true as a Dagger Factory. get and provide return it, and
 * create returns one shared instance.
 */
package com.jaldatro.safetyai_android.feature.sos;

import dagger.internal.Factory;

public final class SosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SosViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SosViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, when this holder is first used through create.
   */
  public static final class InstanceHolder {
    static final SosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SosViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
