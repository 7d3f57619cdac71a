/*
 * Records AiControlViewModel's fully qualified class name as a plain string, alongside a field
 * typed with that class.
 */
package com.jaldatro.safetyai_android.feature.aicontrol;

public final class AiControlViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel";

  static AiControlViewModel keepFieldType;
}
