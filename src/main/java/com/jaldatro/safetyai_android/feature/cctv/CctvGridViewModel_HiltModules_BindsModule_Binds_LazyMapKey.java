package com.jaldatro.safetyai_android.feature.cctv;

public final class CctvGridViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal CctvGridViewModel's fully qualified name. Moving or renaming CctvGridViewModel requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.CctvGridViewModel";

  /**
   * Not assigned in this class. It only ties CctvGridViewModel's type to this key.
   */
  static CctvGridViewModel keepFieldType;
}
