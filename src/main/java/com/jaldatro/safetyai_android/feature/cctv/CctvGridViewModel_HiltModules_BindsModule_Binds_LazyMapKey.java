package com.jaldatro.safetyai_android.feature.cctv;

public final class CctvGridViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal w's fully qualified name. Moving or renaming w requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.w";

  /**
   * Not assigned in this class. It only ties w's type to this key.
   */
  static w keepFieldType;
}
