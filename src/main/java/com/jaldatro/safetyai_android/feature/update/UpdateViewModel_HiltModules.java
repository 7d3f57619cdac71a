/*
 * Hilt module holders for UpdateViewModel: KeyModule provides a true marker, and BindsModule
 * declares UpdateViewModel bound as a ViewModel. Private constructors keep all three classes from
 * being instantiated.
 */
package com.jaldatro.safetyai_android.feature.update;

import androidx.lifecycle.ViewModel;

public final class UpdateViewModel_HiltModules {

    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }

    public abstract static class BindsModule {
        public abstract ViewModel binds(UpdateViewModel updateViewModel);

        private BindsModule() {
        }
    }

    private UpdateViewModel_HiltModules() {
    }
}
