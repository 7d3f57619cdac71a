package com.jaldatro.safetyai_android.feature.event;

public final class EventViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Referenced so the view model class keeps the name given in lazyClassKeyName.
  static EventViewModel2 keepFieldType;

  public static String lazyClassKeyName;

  static {
    // Must match y_2's runtime class name, as in the KeyModule holder.
    lazyClassKeyName = "com.jaldatro.safetyai_android.feature.event.EventViewModel2";
  }
}
