/*
 * Keeps the view model's fully qualified class name as a string, next to a static field of its
 * type.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

public final class TbmScenarioViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TbmScenarioViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel";
}
