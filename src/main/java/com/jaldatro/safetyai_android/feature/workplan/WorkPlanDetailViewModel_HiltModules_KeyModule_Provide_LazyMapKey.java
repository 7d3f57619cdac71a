/*
 * Holds the WorkPlanDetailViewModel class name as a string key, with a static field of that class
 * type.
 */
package com.jaldatro.safetyai_android.feature.workplan;

public final class WorkPlanDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WorkPlanDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.workplan.WorkPlanDetailViewModel";
}
