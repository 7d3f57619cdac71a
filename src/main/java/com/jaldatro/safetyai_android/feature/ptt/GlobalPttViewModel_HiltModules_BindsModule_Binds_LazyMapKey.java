/*
 * Keeps GlobalPttViewModel's fully qualified name as a plain string that a rename or move of the
 * class would leave stale.
 */
package com.jaldatro.safetyai_android.feature.ptt;

public final class GlobalPttViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GlobalPttViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.ptt.GlobalPttViewModel";
}
