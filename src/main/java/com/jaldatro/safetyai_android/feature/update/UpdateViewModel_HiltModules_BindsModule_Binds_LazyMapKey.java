package com.jaldatro.safetyai_android.feature.update;

public final class UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static i keepFieldType;
    /**
     * Key string is the fully qualified name of class i in this package.
     */
    public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.update.i";
}
