/*
 * Dagger factory that builds EchoViewModel from three providers. get asks each provider for one
 * instance, in the order detector, model store, work plan API, and hands them to newInstance,
 * which calls the EchoViewModel constructor. Each get therefore yields a new view model. Whether
 * the dependencies are shared across calls depends on the providers' own scoping.
 */
package com.jaldatro.safetyai_android.feature.echo;

import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import speech.EchoDetector;
import speech.WhisperModelStore;

public final class EchoTestViewModel_Factory implements Factory<EchoViewModel> {
    private final Provider<EchoDetector> controllerProvider;
    private final Provider<WhisperModelStore> modelStoreProvider;
    private final Provider<WorkPlanApi> workPlanApiProvider;

    @Override
    public EchoViewModel get() {
        return newInstance(
            this.controllerProvider.get(),
            this.modelStoreProvider.get(),
            this.workPlanApiProvider.get()
        );
    }

    public EchoTestViewModel_Factory(
        Provider<EchoDetector> controllerProvider,
        Provider<WhisperModelStore> modelStoreProvider,
        Provider<WorkPlanApi> workPlanApiProvider
    ) {
        this.controllerProvider = controllerProvider;
        this.modelStoreProvider = modelStoreProvider;
        this.workPlanApiProvider = workPlanApiProvider;
    }

    /**
     * Only wraps the three providers; nothing is fetched from them until get runs.
     */
    public static EchoTestViewModel_Factory create(
        Provider<EchoDetector> controllerProvider,
        Provider<WhisperModelStore> modelStoreProvider,
        Provider<WorkPlanApi> workPlanApiProvider
    ) {
        return new EchoTestViewModel_Factory(controllerProvider, modelStoreProvider, workPlanApiProvider);
    }

    /**
     * Builds a view model directly from ready instances, without going through providers.
     */
    public static EchoViewModel newInstance(
        EchoDetector controller,
        WhisperModelStore modelStore,
        WorkPlanApi workPlanApi
    ) {
        return new EchoViewModel(controller, modelStore, workPlanApi);
    }
}
