/*
 * Returns the constant true from KeyModule.provide through one shared factory: create always hands
 * out the holder's single instance, and get boxes the result of provide. No state is kept, so call
 * order never matters.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import dagger.internal.Factory;

public final class CctvViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CctvViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CctvViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final CctvViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CctvViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
