/*
 * Supplies the boxed Boolean from KeyModule.provide, which is always true; create hands out one
 * shared instance held in InstanceHolder, made when that nested class is first initialized.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import dagger.internal.Factory;

public final class TbmScenarioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TbmScenarioViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TbmScenarioViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final TbmScenarioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TbmScenarioViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
