/*
 * Exposes KeyModule.provide as a Factory of Boolean: get boxes the true that provide forwards, and
 * create hands back one shared instance.
 */
package com.jaldatro.safetyai_android.feature.chat;

import dagger.internal.Factory;

public final class ChatWorkPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatWorkPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChatWorkPickerViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Java initialises this field only when InstanceHolder is first used, which here is the first
     * create call.
     */
    static final ChatWorkPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatWorkPickerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
