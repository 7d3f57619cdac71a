/*
 * Exposes the fully qualified WorkPlanDetailViewModel class name as a string, next to a static
 * field of that type.
 */
package com.jaldatro.safetyai_android.feature.workplan;

public final class WorkPlanDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WorkPlanDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.workplan.WorkPlanDetailViewModel";
}
