package com.jaldatro.safetyai_android.feature.lab.project;

/**
 * The key is plain text, so renaming LabProjectListViewModel would leave it stale.
 */
public final class LabProjectListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Class name used as the view model's map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.project.LabProjectListViewModel";

  static LabProjectListViewModel keepFieldType;
}
