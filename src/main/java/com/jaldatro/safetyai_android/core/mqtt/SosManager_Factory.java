package com.jaldatro.safetyai_android.core.mqtt;

import app.mqtt.SosManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pd.d0_2;

/**
 * Builds a SosManager from the value supplied by moshiProvider. Each get call creates a new
 * SosManager rather than reusing an earlier one.
 */
public final class SosManager_Factory implements Factory<SosManager> {
  private final Provider<d0_2> moshiProvider;

  public SosManager_Factory(Provider<d0_2> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SosManager get() {
    return newInstance(moshiProvider.get());
  }

  public static SosManager_Factory create(Provider<d0_2> moshiProvider) {
    return new SosManager_Factory(moshiProvider);
  }

  public static SosManager newInstance(d0_2 moshi) {
    return new SosManager(moshi);
  }
}
