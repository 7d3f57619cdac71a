/*
 * Keeps the view model's fully qualified class name as a string key, next to a static field of
 * that type.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

public final class TbmScenarioViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TbmScenarioViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel";
}
