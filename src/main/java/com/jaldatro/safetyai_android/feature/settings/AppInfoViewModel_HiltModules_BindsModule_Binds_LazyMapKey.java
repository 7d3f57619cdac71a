/*
 * Names SettingsViewModel by its fully qualified class name, beside a static field of that type.
 */
package com.jaldatro.safetyai_android.feature.settings;

public final class AppInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.settings.SettingsViewModel";
}
