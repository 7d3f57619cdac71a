package com.jaldatro.safetyai_android.feature.cctv;

public final class WhepPlayerHolder_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal y0's fully qualified name. Moving or renaming y0 requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.y0";

  static y0 keepFieldType;
}
