/*
 * Factory wrapper around KeyModule's constant for the document view model. create always returns
 * the InstanceHolder singleton, and get boxes the true from KeyModule.provide.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import dagger.internal.Factory;

public final class WorkPlanDocumentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkPlanDocumentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkPlanDocumentViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Holder-class initialisation builds this instance once, on the first create call.
     */
    static final WorkPlanDocumentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkPlanDocumentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
