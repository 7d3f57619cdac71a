package com.jaldatro.safetyai_android.feature.event;

public final class EventViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Referenced so the view model class keeps the name given in lazyClassKeyName.
  static EventViewModel2 keepFieldType;

  public static String lazyClassKeyName;

  static {
    // Must stay equal to the BindsModule holder's string; change both together.
    lazyClassKeyName = "com.jaldatro.safetyai_android.feature.event.EventViewModel2";
  }
}
