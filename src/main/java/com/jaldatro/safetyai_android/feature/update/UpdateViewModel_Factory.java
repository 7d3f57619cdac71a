package com.jaldatro.safetyai_android.feature.update;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.update.AppUpdateManager;

/**
 * Each get() takes a fresh AppUpdateManager from the provider and constructs a new instance.
 * newInstance does the same without a provider.
 */
public final class UpdateViewModel_Factory implements Factory<i> {
    private final Provider<AppUpdateManager> coordinatorProvider;

    public UpdateViewModel_Factory(Provider<AppUpdateManager> coordinatorProvider) {
        this.coordinatorProvider = coordinatorProvider;
    }

    public static UpdateViewModel_Factory create(Provider<AppUpdateManager> provider) {
        return new UpdateViewModel_Factory(provider);
    }

    public static i newInstance(AppUpdateManager appUpdateManager) {
        return new i(appUpdateManager);
    }

    @Override
    public i get() {
        return newInstance(this.coordinatorProvider.get());
    }
}
