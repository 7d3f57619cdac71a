/*
 * Stores the fully qualified SafetyNoticeViewModel name as a plain string, which a rename or move
 * of that class does not update.
 */
package com.jaldatro.safetyai_android.feature.news;

public final class SafetyNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SafetyNoticeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.news.SafetyNoticeViewModel";
}
