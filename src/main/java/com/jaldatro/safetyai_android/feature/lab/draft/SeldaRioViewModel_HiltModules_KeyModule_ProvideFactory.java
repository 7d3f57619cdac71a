/*
 * Dagger factory that returns Boolean true by delegating to KeyModule.provide. create returns one
 * shared instance kept in InstanceHolder, which is built when that nested class is first loaded.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import dagger.internal.Factory;

public final class SeldaRioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the boolean from provide into a Boolean on each call.
    return provide();
  }

  public static SeldaRioViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SeldaRioViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final SeldaRioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeldaRioViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
