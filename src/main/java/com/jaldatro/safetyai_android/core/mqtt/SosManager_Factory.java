/*
 * Supplies SosManager instances for dependency injection. get asks the Moshi provider for a value
 * at call time and passes it to newInstance, which constructs a new SosManager each time without
 * caching.
 */
package com.jaldatro.safetyai_android.core.mqtt;

import app.mqtt.SosManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.squareup.moshi.Moshi;

public final class SosManager_Factory implements Factory<SosManager> {
  private final Provider<Moshi> moshiProvider;

  public SosManager_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SosManager get() {
    return newInstance(moshiProvider.get());
  }

  public static SosManager_Factory create(Provider<Moshi> moshiProvider) {
    return new SosManager_Factory(moshiProvider);
  }

  public static SosManager newInstance(Moshi moshi) {
    return new SosManager(moshi);
  }
}
