package com.jaldatro.safetyai_android.feature.lab;

/**
 * Holds the same key name as the KeyModule Provide holder.
 */
public final class LabDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This typed field keeps LabDetailViewModel referenced next to its key name.
   */
  static LabDetailViewModel keepFieldType;

  // Class name used as the view model's map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel";
}
