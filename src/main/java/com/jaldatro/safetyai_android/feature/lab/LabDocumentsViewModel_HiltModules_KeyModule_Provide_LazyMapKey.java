package com.jaldatro.safetyai_android.feature.lab;

/**
 * The key name must stay equal to the one in the BindsModule holder.
 */
public final class LabDocumentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This typed field keeps LabDocumentsViewModel referenced next to its key name.
   */
  static LabDocumentsViewModel keepFieldType;

  // Class name used as the view model's map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel";
}
