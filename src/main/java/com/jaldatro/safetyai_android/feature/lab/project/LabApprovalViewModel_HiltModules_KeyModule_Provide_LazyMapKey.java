package com.jaldatro.safetyai_android.feature.lab.project;

/**
 * This key must match the Binds key string and LabApprovalViewModel's full class name.
 */
public final class LabApprovalViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Class name used as the view model's map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.project.LabApprovalViewModel";

  static LabApprovalViewModel keepFieldType;
}
