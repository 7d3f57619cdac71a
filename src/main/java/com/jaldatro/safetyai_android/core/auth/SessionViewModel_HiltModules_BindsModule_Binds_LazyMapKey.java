/*
 * Records AuthViewModel's fully qualified name as a string key, next to a static field typed
 * AuthViewModel; the string must follow any rename or move of that class.
 */
package com.jaldatro.safetyai_android.core.auth;

public final class SessionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.core.auth.AuthViewModel";
}
