package com.jaldatro.safetyai_android.feature.approval;

public final class ApprovalViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This static field, typed ApprovalViewModel, keeps that class referenced next to its string key.
   */
  static ApprovalViewModel keepFieldType;

  // Class name of the view model, used as its map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel";
}
