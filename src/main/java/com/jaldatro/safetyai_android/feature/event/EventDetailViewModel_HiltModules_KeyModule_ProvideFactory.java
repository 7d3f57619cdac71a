/*
 * Supplies the Boolean from EventDetailViewModel_HiltModules.KeyModule.provide, which is always
 * true, as a Factory through one shared instance.
 */
package com.jaldatro.safetyai_android.feature.event;

import dagger.internal.Factory;

public final class EventDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class at most once, on the first read of INSTANCE in create,
   * so every caller receives the same factory object.
   */
  public static final class InstanceHolder {
    static final EventDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
