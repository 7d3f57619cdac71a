/*
 * Same content as the binds-module key holder: the AuthViewModel class name as a string plus a
 * typed static field.
 */
package com.jaldatro.safetyai_android.feature.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.auth.AuthViewModel";
}
