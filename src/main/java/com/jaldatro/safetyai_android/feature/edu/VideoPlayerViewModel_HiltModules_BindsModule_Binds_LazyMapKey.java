/*
 * Holds EduPlayerViewModel's fully qualified class name as a string key; keepFieldType is never
 * assigned here.
 */
package com.jaldatro.safetyai_android.feature.edu;

public final class VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EduPlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.edu.EduPlayerViewModel";
}
