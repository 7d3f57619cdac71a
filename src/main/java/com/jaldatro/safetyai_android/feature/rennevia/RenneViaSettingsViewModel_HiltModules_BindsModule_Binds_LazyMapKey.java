/*
 * Holds RenneViaSettingsViewModel's fully qualified class name as a string key, next to a static
 * field typed to that class.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

public final class RenneViaSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RenneViaSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.rennevia.RenneViaSettingsViewModel";
}
