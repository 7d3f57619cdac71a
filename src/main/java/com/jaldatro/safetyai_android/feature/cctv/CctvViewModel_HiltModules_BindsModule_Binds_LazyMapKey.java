package com.jaldatro.safetyai_android.feature.cctv;

public final class CctvViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal CctvViewModel's fully qualified name. Moving or renaming CctvViewModel requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.CctvViewModel";

  /**
   * Not assigned in this class. It only ties CctvViewModel's type to this key.
   */
  static CctvViewModel keepFieldType;
}
