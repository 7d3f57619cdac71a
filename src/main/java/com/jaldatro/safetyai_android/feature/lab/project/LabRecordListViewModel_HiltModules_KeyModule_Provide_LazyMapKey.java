package com.jaldatro.safetyai_android.feature.lab.project;

/**
 * This key must match the Binds key string and f1's full class name.
 */
public final class LabRecordListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Class name used as the view model's map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.project.f1";

  static f1 keepFieldType;
}
