/*
 * Builds StreamBuffers objects for dependency injection, despite the ChatManager class name. Each
 * get call fetches a Moshi from the stored provider and hands it to newInstance, which constructs
 * a new StreamBuffers without caching it.
 */
package com.jaldatro.safetyai_android.core.mqtt;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.mqtt.StreamBuffers;

import com.squareup.moshi.Moshi;

public final class ChatManager_Factory implements Factory<StreamBuffers> {
  private final Provider<Moshi> moshiProvider;

  public ChatManager_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public StreamBuffers get() {
    return newInstance(moshiProvider.get());
  }

  public static ChatManager_Factory create(Provider<Moshi> moshiProvider) {
    return new ChatManager_Factory(moshiProvider);
  }

  public static StreamBuffers newInstance(Moshi moshi) {
    return new StreamBuffers(moshi);
  }
}
