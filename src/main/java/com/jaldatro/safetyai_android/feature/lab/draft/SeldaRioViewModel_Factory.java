package com.jaldatro.safetyai_android.feature.lab.draft;

import android.content.Context;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import app.database2.DraftOutbox;
import app.seldario.SeldaRioRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a SeldaRioViewModel from four providers. Every get() asks each provider again, so each
 * new view model gets whatever instances those providers hand out at that moment.
 */
public final class SeldaRioViewModel_Factory implements Factory<SeldaRioViewModel> {
  private final Provider<LabApi> labApiProvider;

  private final Provider<SeldaRioRepository> repoProvider;

  private final Provider<DraftOutbox> outboxProvider;

  private final Provider<Context> appContextProvider;

  public SeldaRioViewModel_Factory(Provider<LabApi> labApiProvider,
      Provider<SeldaRioRepository> repoProvider, Provider<DraftOutbox> outboxProvider,
      Provider<Context> appContextProvider) {
    this.labApiProvider = labApiProvider;
    this.repoProvider = repoProvider;
    this.outboxProvider = outboxProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SeldaRioViewModel get() {
    // Argument order must match the SeldaRioViewModel constructor: API, repository, outbox, then
    // application context.
    return newInstance(labApiProvider.get(), repoProvider.get(), outboxProvider.get(), appContextProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get() runs.
   */
  public static SeldaRioViewModel_Factory create(Provider<LabApi> labApiProvider,
      Provider<SeldaRioRepository> repoProvider, Provider<DraftOutbox> outboxProvider,
      Provider<Context> appContextProvider) {
    return new SeldaRioViewModel_Factory(labApiProvider, repoProvider, outboxProvider, appContextProvider);
  }

  public static SeldaRioViewModel newInstance(LabApi labApi, SeldaRioRepository repo,
      DraftOutbox outbox, Context appContext) {
    return new SeldaRioViewModel(labApi, repo, outbox, appContext);
  }
}
