package com.jaldatro.safetyai_android.feature.event;

public final class EventDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Referenced so the view model class keeps the name given in lazyClassKeyName.
  static EventViewModel keepFieldType;

  public static String lazyClassKeyName;

  static {
    // Must match the view model class's runtime name, as in the KeyModule holder.
    lazyClassKeyName = "com.jaldatro.safetyai_android.feature.event.EventViewModel";
  }
}
