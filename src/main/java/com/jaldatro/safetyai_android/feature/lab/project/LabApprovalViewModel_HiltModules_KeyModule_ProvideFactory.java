/*
 * Exposes the constant true from LabApprovalViewModel_HiltModules.KeyModule.provide as a Boolean
 * factory, with one shared instance.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import dagger.internal.Factory;

public final class LabApprovalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result, so every call returns Boolean true.
    return provide();
  }

  public static LabApprovalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object on each call; it is created once, when InstanceHolder is first
    // initialized.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LabApprovalViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final LabApprovalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LabApprovalViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
