/*
 * Holds two Hilt module classes for EchoViewModel, and private constructors keep each of them from
 * being instantiated.
 */
package com.jaldatro.safetyai_android.feature.echo;

import androidx.lifecycle.ViewModel;

public final class EchoTestViewModel_HiltModules {

    private EchoTestViewModel_HiltModules() {
    }

    public abstract static class BindsModule {

        private BindsModule() {
        }

        /**
         * Abstract binding that exposes an EchoViewModel as a ViewModel and has no body here.
         */
        public abstract ViewModel binds(EchoViewModel viewModel);
    }

    public static final class KeyModule {

        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }
}
