package com.jaldatro.safetyai_android.feature.chat;

/**
 * Its key string must stay equal to the matching KeyModule key class.
 */
public final class WorkChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Class name used as the lazy map key of the view model.
   */
  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.chat.WorkPlanChatViewModel";

  static WorkPlanChatViewModel keepFieldType;
}
