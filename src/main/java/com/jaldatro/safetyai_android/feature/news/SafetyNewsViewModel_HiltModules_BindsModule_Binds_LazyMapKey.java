/*
 * Keeps SafetyNoticeViewModel's fully qualified name as a plain string, so renaming or moving that
 * class leaves it stale.
 */
package com.jaldatro.safetyai_android.feature.news;

public final class SafetyNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SafetyNoticeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.news.SafetyNoticeViewModel";
}
