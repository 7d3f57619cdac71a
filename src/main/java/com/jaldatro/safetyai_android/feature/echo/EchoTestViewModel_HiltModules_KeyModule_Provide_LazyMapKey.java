package com.jaldatro.safetyai_android.feature.echo;

// Carries the view model's class name as the key of the lazy class-key map.
public final class EchoTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static EchoViewModel keepFieldType;

    /**
     * Must stay equal to the fully qualified name of h in this package.
     */
    public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.echo.EchoViewModel";
}
