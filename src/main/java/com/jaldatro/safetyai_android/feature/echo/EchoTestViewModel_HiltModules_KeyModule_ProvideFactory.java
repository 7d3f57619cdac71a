/*
 * Dagger factory for the Boolean that KeyModule.provide returns, which is true. create hands out
 * the single instance held in InstanceHolder, which the JVM builds the first time that nested
 * class is used. get and provide both delegate to KeyModule.
 */
package com.jaldatro.safetyai_android.feature.echo;

import dagger.internal.Factory;

public final class EchoTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static EchoTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return EchoTestViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return EchoTestViewModel_HiltModules.KeyModule.provide();
    }

    public static final class InstanceHolder {
        static final EchoTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE =
            new EchoTestViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
