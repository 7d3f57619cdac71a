/*
 * Exposes the fully qualified WorkPlanDocumentViewModel class name as a string, next to a static
 * field of that type.
 */
package com.jaldatro.safetyai_android.feature.workplan;

public final class WorkPlanDocumentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WorkPlanDocumentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.workplan.WorkPlanDocumentViewModel";
}
