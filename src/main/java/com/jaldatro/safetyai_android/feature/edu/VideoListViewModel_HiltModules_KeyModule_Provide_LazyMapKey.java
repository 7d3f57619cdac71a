/*
 * Holds EduListViewModel's fully qualified class name as a string key; keepFieldType is never
 * assigned here.
 */
package com.jaldatro.safetyai_android.feature.edu;

public final class VideoListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EduListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.edu.EduListViewModel";
}
