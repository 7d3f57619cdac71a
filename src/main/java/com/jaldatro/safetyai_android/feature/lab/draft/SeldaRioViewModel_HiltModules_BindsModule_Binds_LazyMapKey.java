package com.jaldatro.safetyai_android.feature.lab.draft;

public final class SeldaRioViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Holds the same key string as the KeyModule_Provide_LazyMapKey class, so change both together.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel";

  /**
   * Never given a value here. Only its declared type points at SeldaRioViewModel.
   */
  static SeldaRioViewModel keepFieldType = null;
}
