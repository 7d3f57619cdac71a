package com.jaldatro.safetyai_android.feature.cctv;

public final class CctvViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal CctvViewModel's fully qualified name. Moving or renaming CctvViewModel requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.CctvViewModel";

  static CctvViewModel keepFieldType;
}
