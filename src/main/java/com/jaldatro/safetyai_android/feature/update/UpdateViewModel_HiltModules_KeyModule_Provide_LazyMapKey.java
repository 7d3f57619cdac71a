/*
 * Holds the lazy map key for UpdateViewModel, which is the class's fully qualified name, plus a
 * static field that references the type.
 */
package com.jaldatro.safetyai_android.feature.update;

public final class UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static UpdateViewModel keepFieldType;
    public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.update.UpdateViewModel";
}
