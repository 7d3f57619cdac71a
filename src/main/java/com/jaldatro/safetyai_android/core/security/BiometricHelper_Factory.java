/*
 * Builds BiometricHelper objects, which need no dependencies. create returns the static
 * BiometricHelperInstances.INSTANCE instead of a new factory, while get constructs a new
 * BiometricHelper on each call.
 */
package com.jaldatro.safetyai_android.core.security;

import biometric.BiometricHelper;
import biometric.BiometricHelperInstances;

import dagger.internal.Factory;

public final class BiometricHelper_Factory implements Factory<BiometricHelper> {
  @Override
  public BiometricHelper get() {
    return newInstance();
  }

  public static BiometricHelper_Factory create() {
    return BiometricHelperInstances.INSTANCE;
  }

  public static BiometricHelper newInstance() {
    return new BiometricHelper();
  }
}
