/*
 * Dagger factory for the key module's Boolean; create hands out one shared instance, and get
 * returns the key module's value each time.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import dagger.internal.Factory;

public final class TbmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TbmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TbmViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class idiom: the JVM creates INSTANCE when InstanceHolder is first used, so create()
   * always returns the same object.
   */
  public static final class InstanceHolder {
    static final TbmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TbmViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
