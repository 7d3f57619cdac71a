/*
 * Factory whose get boxes KeyModule.provide's constant true; create returns one shared instance
 * from InstanceHolder, built when the holder class is first loaded.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import dagger.internal.Factory;

public final class PttViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PttViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every create call returns the same object.
    return PttViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PttViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final PttViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PttViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
