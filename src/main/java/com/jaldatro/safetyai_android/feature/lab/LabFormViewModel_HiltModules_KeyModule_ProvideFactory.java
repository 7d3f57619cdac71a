/*
 * Serves the Boolean from LabFormViewModel_HiltModules.KeyModule.provide, which is always true,
 * through one shared factory instance.
 */
package com.jaldatro.safetyai_android.feature.lab;

import dagger.internal.Factory;

public final class LabFormViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LabFormViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single INSTANCE, which the JVM creates when InstanceHolder is first loaded, so
    // every call to create yields the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LabFormViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final LabFormViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LabFormViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
