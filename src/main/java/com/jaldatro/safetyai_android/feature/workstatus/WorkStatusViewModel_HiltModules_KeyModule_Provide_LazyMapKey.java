package com.jaldatro.safetyai_android.feature.workstatus;

// Keeps the view model type referenced; the key is its class name for lazy lookup.
public final class WorkStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WorkStatusViewModel keepFieldType;

  /**
   * This string is the lookup key, so entries keyed under it must match exactly.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.workstatus.WorkStatusViewModel";
}
