/*
 * Stores the fully qualified GlobalPttViewModel name as a plain string, which a rename or move of
 * that class does not update.
 */
package com.jaldatro.safetyai_android.feature.ptt;

public final class GlobalPttViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GlobalPttViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.ptt.GlobalPttViewModel";
}
