package com.jaldatro.safetyai_android.feature.cctv;

public final class CctvGridViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal CctvGridViewModel's fully qualified name. Moving or renaming CctvGridViewModel requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.CctvGridViewModel";

  static CctvGridViewModel keepFieldType;
}
