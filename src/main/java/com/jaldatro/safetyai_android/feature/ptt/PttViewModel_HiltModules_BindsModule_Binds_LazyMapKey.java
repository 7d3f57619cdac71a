/*
 * Holds PttViewModel's fully qualified name as a plain string; renaming that class leaves it
 * stale.
 */
package com.jaldatro.safetyai_android.feature.ptt;

public final class PttViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PttViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.ptt.PttViewModel";
}
