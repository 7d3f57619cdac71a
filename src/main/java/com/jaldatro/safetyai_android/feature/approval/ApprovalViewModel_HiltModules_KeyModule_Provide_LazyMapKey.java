package com.jaldatro.safetyai_android.feature.approval;

public final class ApprovalViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Holds the same key class name as the Binds map key, so the two key names are identical.
   */
  static ApprovalViewModel keepFieldType;

  // Class name of the view model, used as its map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel";
}
