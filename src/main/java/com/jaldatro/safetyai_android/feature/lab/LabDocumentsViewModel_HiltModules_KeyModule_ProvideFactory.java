/*
 * Serves the Boolean from LabDocumentsViewModel_HiltModules.KeyModule.provide, which is always
 * true, through one shared factory instance.
 */
package com.jaldatro.safetyai_android.feature.lab;

import dagger.internal.Factory;

public final class LabDocumentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LabDocumentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single INSTANCE, which the JVM creates when InstanceHolder is first loaded, so
    // repeated calls to create yield the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LabDocumentsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final LabDocumentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LabDocumentsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
