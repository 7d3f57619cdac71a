package com.jaldatro.safetyai_android.feature.lab.project;

/**
 * The key is plain text, so renaming LabProjectViewModel2 would leave it stale.
 */
public final class LabProjectHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Class name used as the view model's map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel2";

  static LabProjectViewModel2 keepFieldType;
}
