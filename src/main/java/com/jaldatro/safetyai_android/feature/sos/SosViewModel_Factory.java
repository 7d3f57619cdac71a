/*
 * Dagger factory for SosViewModel. create wraps a SosManager provider and a SosQueueDao provider,
 * and get resolves both on each call. newInstance calls the constructor directly for callers that
 * already hold both objects.
 */
package com.jaldatro.safetyai_android.feature.sos;

import app.database2.SosQueueDao;

import app.mqtt.SosManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds SosViewModel from two providers. Every get() asks both providers again, so sharing depends on how
 * they are scoped.
 */
public final class SosViewModel_Factory implements Factory<SosViewModel> {
    private final Provider<SosManager> sosManagerProvider;

    private final Provider<SosQueueDao> sosQueueDaoProvider;

    public SosViewModel_Factory(Provider<SosManager> sosManagerProvider,
                                Provider<SosQueueDao> sosQueueDaoProvider) {

        // Stored without checks, so a null provider fails only when get() calls it.
        this.sosManagerProvider = sosManagerProvider;
        this.sosQueueDaoProvider = sosQueueDaoProvider;

    }

    @Override
    public SosViewModel get() {
        // sosManager is resolved before sosQueueDao; if the first provider throws, the second is
        // never asked.
        return newInstance(sosManagerProvider.get(), sosQueueDaoProvider.get());
    }

    public static SosViewModel_Factory create(Provider<SosManager> sosManagerProvider,
                                              Provider<SosQueueDao> sosQueueDaoProvider) {

        return new SosViewModel_Factory(sosManagerProvider, sosQueueDaoProvider);
    }

    public static SosViewModel newInstance(SosManager sosManager, SosQueueDao sosQueueDao) {
        return new SosViewModel(sosManager, sosQueueDao);
    }
}
