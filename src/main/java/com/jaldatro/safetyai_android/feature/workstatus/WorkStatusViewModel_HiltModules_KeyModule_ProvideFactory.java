/*
 * Supplies the boxed constant from WorkStatusViewModel_HiltModules.KeyModule.provide, which
 * returns true, through one shared factory instance.
 */
package com.jaldatro.safetyai_android.feature.workstatus;

import dagger.internal.Factory;

public final class WorkStatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkStatusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkStatusViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The instance is built once, when create first touches InstanceHolder, and every later create
     * returns that same object.
     */
    static final WorkStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkStatusViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
