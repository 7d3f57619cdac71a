package com.jaldatro.safetyai_android.feature.update;

public final class UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static UpdateViewModel keepFieldType;
    /**
     * Key string is the fully qualified name of UpdateViewModel.
     */
    public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.update.UpdateViewModel";
}
