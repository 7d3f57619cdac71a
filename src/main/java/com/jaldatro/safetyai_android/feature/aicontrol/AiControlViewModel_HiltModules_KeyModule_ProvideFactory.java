/*
 * A stateless factory whose get() always yields Boolean true by delegating to KeyModule.provide().
 * create() hands out one shared instance held in a nested class.
 */
package com.jaldatro.safetyai_android.feature.aicontrol;

import dagger.internal.Factory;

public final class AiControlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AiControlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AiControlViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's static field is initialized only when create() first touches it, and the JVM
   * initializes it exactly once.
   */
  public static final class InstanceHolder {
    static final AiControlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiControlViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
