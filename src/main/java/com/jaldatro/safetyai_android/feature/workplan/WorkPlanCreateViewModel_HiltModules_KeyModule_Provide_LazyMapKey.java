/*
 * Holds the WorkPlanCreateViewModel class name as a string key, with a static field of that class
 * type.
 */
package com.jaldatro.safetyai_android.feature.workplan;

public final class WorkPlanCreateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WorkPlanCreateViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel";
}
