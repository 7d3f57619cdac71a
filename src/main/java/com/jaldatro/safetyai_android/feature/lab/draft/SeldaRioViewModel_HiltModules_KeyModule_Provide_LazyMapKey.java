/*
 * Holds SeldaRioViewModel's fully qualified name as a string key, plus a field of that type.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

public final class SeldaRioViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel";

  static SeldaRioViewModel keepFieldType = null;
}
