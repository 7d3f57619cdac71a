/*
 * Factory wrapper around KeyModule's constant for WorkPlanViewModel. create returns the single
 * InstanceHolder instance, and get boxes the true from KeyModule.provide.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import dagger.internal.Factory;

public final class WorkPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkPlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkPlanViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first touched by create.
     */
    static final WorkPlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkPlanViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
