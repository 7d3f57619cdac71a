/*
 * Dagger factory that builds an UpdateViewModel from a provider of AppUpdateManager. get asks the
 * provider for a manager on every call and returns a new view model each time. newInstance lets
 * the caller supply the manager directly.
 */
package com.jaldatro.safetyai_android.feature.update;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.update.AppUpdateManager;

public final class UpdateViewModel_Factory implements Factory<UpdateViewModel> {
    /**
     * The provider is queried in get, not at construction.
     */
    private final Provider<AppUpdateManager> coordinatorProvider;

    public UpdateViewModel_Factory(Provider<AppUpdateManager> coordinatorProvider) {
        this.coordinatorProvider = coordinatorProvider;
    }

    public static UpdateViewModel_Factory create(Provider<AppUpdateManager> provider) {
        return new UpdateViewModel_Factory(provider);
    }

    public static UpdateViewModel newInstance(AppUpdateManager appUpdateManager) {
        return new UpdateViewModel(appUpdateManager);
    }

    @Override
    public UpdateViewModel get() {
        return newInstance(this.coordinatorProvider.get());
    }
}
