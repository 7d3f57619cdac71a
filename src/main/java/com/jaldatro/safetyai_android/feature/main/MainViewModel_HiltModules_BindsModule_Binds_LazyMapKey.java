/*
 * Keeps MainViewModel's fully qualified class name as a string key, with a static field of that
 * type.
 */
package com.jaldatro.safetyai_android.feature.main;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Hard-coded, so it stops matching if MainViewModel is renamed or moved.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.main.MainViewModel";

  static MainViewModel keepFieldType;
}
