package com.jaldatro.safetyai_android.feature.lab;

/**
 * Holds the same key name as the KeyModule Provide holder.
 */
public final class LabDocumentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This typed field keeps LabDocumentsViewModel referenced next to its key name.
   */
  static LabDocumentsViewModel keepFieldType;

  // Class name used as the view model's map key.
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel";
}
