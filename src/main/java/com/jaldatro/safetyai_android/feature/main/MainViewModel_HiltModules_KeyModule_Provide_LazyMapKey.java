/*
 * Holds the same MainViewModel class-name key as the BindsModule holder, alongside a static field
 * of that type.
 */
package com.jaldatro.safetyai_android.feature.main;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.main.MainViewModel";

  static MainViewModel keepFieldType;
}
