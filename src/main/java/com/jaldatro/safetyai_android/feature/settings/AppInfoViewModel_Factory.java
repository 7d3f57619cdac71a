/*
 * Dagger factory that yields a SettingsViewModel. create stores six providers, and get pulls one
 * value from each in constructor order and hands them to newInstance. newInstance is the only
 * place here that calls the SettingsViewModel constructor, so callers holding resolved objects can
 * build one without providers.
 */
package com.jaldatro.safetyai_android.feature.settings;

import android.content.Context;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import duty.DutyController;

import app.network.ServerConfig;

import app.update.AppUpdateManager;

/**
 * Builds SettingsViewModel from six providers. Every get() asks each provider again, so whether dependencies are
 * shared depends on how the providers are scoped, not on this class.
 */
public final class AppInfoViewModel_Factory implements Factory<SettingsViewModel> {
    private final Provider<Context> contextProvider;

    private final Provider<AuthApi> authApiProvider;

    private final Provider<TokenManager> tokenManagerProvider;

    private final Provider<ServerConfig> serverConfigProvider;

    /**
     * Supplies the AppUpdateManager passed as the fifth constructor argument.
     */
    private final Provider<AppUpdateManager> coordinatorProvider;

    private final Provider<DutyController> dutyControllerProvider;

    public AppInfoViewModel_Factory(Provider<Context> contextProvider,
                                    Provider<AuthApi> authApiProvider, Provider<TokenManager> tokenManagerProvider,
                                    Provider<ServerConfig> serverConfigProvider,
                                    Provider<AppUpdateManager> coordinatorProvider,
                                    Provider<DutyController> dutyControllerProvider) {

        // Providers are stored without checks, so a null provider surfaces only as a
        // NullPointerException when get() calls it.
        this.contextProvider = contextProvider;
        this.authApiProvider = authApiProvider;
        this.tokenManagerProvider = tokenManagerProvider;
        this.serverConfigProvider = serverConfigProvider;
        this.coordinatorProvider = coordinatorProvider;
        this.dutyControllerProvider = dutyControllerProvider;

    }

    @Override
    public SettingsViewModel get() {
        // Resolves providers left to right, context first and duty controller last. If one throws,
        // later providers are not asked and no view model is built.
        return newInstance(contextProvider.get(), authApiProvider.get(), tokenManagerProvider.get(), serverConfigProvider.get(), coordinatorProvider.get(), dutyControllerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it returns a new factory on each call
     * rather than a shared one.
     */
    public static AppInfoViewModel_Factory create(Provider<Context> contextProvider,
                                                  Provider<AuthApi> authApiProvider, Provider<TokenManager> tokenManagerProvider,
                                                  Provider<ServerConfig> serverConfigProvider,
                                                  Provider<AppUpdateManager> coordinatorProvider,
                                                  Provider<DutyController> dutyControllerProvider) {


        return new AppInfoViewModel_Factory(contextProvider, authApiProvider, tokenManagerProvider, serverConfigProvider, coordinatorProvider, dutyControllerProvider);
    }

    /**
     * Passes its six arguments straight to the SettingsViewModel constructor in the same order,
     * without resolving or checking them.
     */
    public static SettingsViewModel newInstance(Context context, AuthApi authApi,
                                  TokenManager tokenManager, ServerConfig serverConfig,
                                  AppUpdateManager coordinator, DutyController dutyController) {
        return new SettingsViewModel(context, authApi, tokenManager, serverConfig, coordinator, dutyController);
    }
}
