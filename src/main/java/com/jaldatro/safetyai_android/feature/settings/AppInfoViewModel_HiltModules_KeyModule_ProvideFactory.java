/*
 * Exposes KeyModule.provide's constant true as a Dagger Factory. get and provide both return it,
 * and create hands back one shared instance.
 */
package com.jaldatro.safetyai_android.feature.settings;

import dagger.internal.Factory;

public final class AppInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return AppInfoViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single INSTANCE is built when this holder is first used, normally through create, under
   * JVM class-initialisation rules.
   */
  public static final class InstanceHolder {
    static final AppInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppInfoViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
