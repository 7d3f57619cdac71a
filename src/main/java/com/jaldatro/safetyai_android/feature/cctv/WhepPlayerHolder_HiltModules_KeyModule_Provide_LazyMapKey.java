package com.jaldatro.safetyai_android.feature.cctv;

public final class WhepPlayerHolder_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal WhepPlayerHolder's fully qualified name. Moving or renaming WhepPlayerHolder requires updating this string.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.cctv.WhepPlayerHolder";

  static WhepPlayerHolder keepFieldType;
}
