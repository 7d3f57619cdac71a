/*
 * Holds RenneViaViewModel's fully qualified class name as a string key, next to a static field
 * typed to that class.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

public final class RenneViaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RenneViaViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.rennevia.RenneViaViewModel";
}
