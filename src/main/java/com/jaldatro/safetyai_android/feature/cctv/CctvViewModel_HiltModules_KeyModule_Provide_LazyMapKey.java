package com.jaldatro.safetyai_android.feature.cctv;

public final class CctvViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal w0's fully qualified name. Moving or renaming w0 requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.w0";

  static w0 keepFieldType;
}
