/*
 * Holds the same key string and AuthViewModel-typed field as the BindsModule counterpart, here
 * named for KeyModule's provide.
 */
package com.jaldatro.safetyai_android.core.auth;

public final class SessionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.core.auth.AuthViewModel";
}
