package com.jaldatro.safetyai_android.feature.lab;

/**
 * The key name must stay equal to the one in the BindsModule holder.
 */
public final class LabFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This typed field keeps m1_2 referenced next to its key name.
   */
  static m1_2 keepFieldType;

  // Class name used as the view model's map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.m1";
}
