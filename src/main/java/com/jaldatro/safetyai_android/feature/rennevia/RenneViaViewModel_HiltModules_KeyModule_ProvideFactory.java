/*
 * Dagger factory for the Boolean from KeyModule.provide: get and the static provide both delegate
 * to it and so return true. create always returns the single instance in InstanceHolder, which the
 * JVM builds on first access to that nested class.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

import dagger.internal.Factory;

public final class RenneViaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RenneViaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RenneViaViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final RenneViaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RenneViaViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
