/*
 * Holds HomeViewModel's fully qualified class name as a string key, plus a null field of type
 * HomeViewModel.
 */
package com.jaldatro.safetyai_android.feature.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.home.HomeViewModel";

  static HomeViewModel keepFieldType = null;
}
