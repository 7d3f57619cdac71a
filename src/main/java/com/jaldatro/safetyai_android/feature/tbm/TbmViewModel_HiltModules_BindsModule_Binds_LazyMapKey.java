/*
 * Holds the fully qualified TbmViewModel class name as a string key, next to a static field typed
 * as TbmViewModel.
 */
package com.jaldatro.safetyai_android.feature.tbm;

public final class TbmViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.tbm.TbmViewModel";

  static TbmViewModel keepFieldType;
}
