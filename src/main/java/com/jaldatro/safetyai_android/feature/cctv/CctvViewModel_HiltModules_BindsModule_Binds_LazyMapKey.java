package com.jaldatro.safetyai_android.feature.cctv;

public final class CctvViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal w0's fully qualified name. Moving or renaming w0 requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.w0";

  /**
   * Not assigned in this class. It only ties w0's type to this key.
   */
  static w0 keepFieldType;
}
