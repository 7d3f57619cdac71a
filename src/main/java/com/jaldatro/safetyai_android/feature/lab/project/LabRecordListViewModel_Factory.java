package com.jaldatro.safetyai_android.feature.lab.project;

import android.content.Context;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import app.seldario.SeldaRioRepository;
import app.database2.DraftOutbox;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an f1 from four providers. Each get() asks every provider again and constructs a new f1.
 */
public final class LabRecordListViewModel_Factory implements Factory<f1> {
  private final Provider<LabApi> labApiProvider;

  private final Provider<SeldaRioRepository> repoProvider;

  private final Provider<DraftOutbox> outboxProvider;

  private final Provider<Context> appContextProvider;

  public LabRecordListViewModel_Factory(Provider<LabApi> labApiProvider,
      Provider<SeldaRioRepository> repoProvider, Provider<DraftOutbox> outboxProvider,
      Provider<Context> appContextProvider) {
    this.labApiProvider = labApiProvider;
    this.repoProvider = repoProvider;
    this.outboxProvider = outboxProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public f1 get() {
    // Java evaluates arguments left to right, so the providers are queried in this order. If one
    // throws, the later ones are not called.
    return newInstance(labApiProvider.get(), repoProvider.get(), outboxProvider.get(), appContextProvider.get());
  }

  public static LabRecordListViewModel_Factory create(Provider<LabApi> labApiProvider,
      Provider<SeldaRioRepository> repoProvider, Provider<DraftOutbox> outboxProvider,
      Provider<Context> appContextProvider) {
    return new LabRecordListViewModel_Factory(labApiProvider, repoProvider, outboxProvider, appContextProvider);
  }

  /**
   * This is static, so a caller that already holds all four dependencies can build an f1 without
   * providers.
   */
  public static f1 newInstance(LabApi labApi, SeldaRioRepository repo,
      DraftOutbox outbox, Context appContext) {
    return new f1(labApi, repo, outbox, appContext);
  }
}
