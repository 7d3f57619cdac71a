/*
 * Factory returning the boxed result of KeyModule.provide, which is always true; create hands out
 * one shared instance held in InstanceHolder.
 */
package com.jaldatro.safetyai_android.feature.news;

import dagger.internal.Factory;

public final class SafetyNewsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SafetyNewsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SafetyNewsViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SafetyNewsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The holder class is loaded, and this instance built, on the first call to create.
     */
    static final SafetyNewsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafetyNewsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
