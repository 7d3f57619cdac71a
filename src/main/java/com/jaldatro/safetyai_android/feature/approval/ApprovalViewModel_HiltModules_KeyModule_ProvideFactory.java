/*
 * Supplies the Boolean from KeyModule.provide, which is always true, as an injectable factory.
 * Both get and the static provide delegate to that one method, and create returns the single
 * shared instance.
 */
package com.jaldatro.safetyai_android.feature.approval;

import dagger.internal.Factory;

public final class ApprovalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ApprovalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ApprovalViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class only on its first use, so INSTANCE is created when
   * create is first called and then reused.
   */
  public static final class InstanceHolder {
    static final ApprovalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApprovalViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
