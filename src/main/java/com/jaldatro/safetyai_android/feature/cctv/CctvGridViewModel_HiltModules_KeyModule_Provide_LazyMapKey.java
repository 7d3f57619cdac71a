package com.jaldatro.safetyai_android.feature.cctv;

public final class CctvGridViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal w's fully qualified name. Moving or renaming w requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.w";

  static w keepFieldType;
}
