package com.jaldatro.safetyai_android.core.mqtt;

import dagger.internal.Factory;
import dagger.internal.Provider;

import mqtt.ChatManager;

import pd.d0_2;

/**
 * Builds a ChatManager from the value supplied by moshiProvider. Each get call creates a new
 * ChatManager, so any sharing has to come from outside this class.
 */
public final class ChatManager_Factory implements Factory<ChatManager> {
  private final Provider<d0_2> moshiProvider;

  public ChatManager_Factory(Provider<d0_2> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ChatManager get() {
    return newInstance(moshiProvider.get());
  }

  public static ChatManager_Factory create(Provider<d0_2> moshiProvider) {
    return new ChatManager_Factory(moshiProvider);
  }

  public static ChatManager newInstance(d0_2 moshi) {
    return new ChatManager(moshi);
  }
}
