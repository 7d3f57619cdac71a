package com.jaldatro.safetyai_android.feature.lab;

/**
 * The key name must stay equal to the one in the BindsModule holder.
 */
public final class LabFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This typed field keeps LabViewModel referenced next to its key name.
   */
  static LabViewModel keepFieldType;

  // Class name used as the view model's map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.LabViewModel";
}
