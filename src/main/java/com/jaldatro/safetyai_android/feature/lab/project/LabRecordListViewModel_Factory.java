/*
 * Turns four providers into LabProjectViewModel instances: the constructor or create only stores
 * them, and get draws one value from each provider and hands all four to newInstance.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import android.content.Context;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import app.seldario.SeldaRioRepository;
import app.database2.DraftOutbox;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an LabProjectViewModel from four providers. Each get() asks every provider again and constructs a new LabProjectViewModel.
 */
public final class LabRecordListViewModel_Factory implements Factory<LabProjectViewModel> {
  /**
   * Set once in the constructor and never replaced; each of the four providers is read only inside
   * get.
   */
  private final Provider<LabApi> labApiProvider;

  private final Provider<SeldaRioRepository> repoProvider;

  private final Provider<DraftOutbox> outboxProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Providers are not checked here, so a null one surfaces as an exception only when get first
   * runs.
   */
  public LabRecordListViewModel_Factory(Provider<LabApi> labApiProvider,
      Provider<SeldaRioRepository> repoProvider, Provider<DraftOutbox> outboxProvider,
      Provider<Context> appContextProvider) {
    this.labApiProvider = labApiProvider;
    this.repoProvider = repoProvider;
    this.outboxProvider = outboxProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LabProjectViewModel get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // not asked and no view model is built.
    return newInstance(labApiProvider.get(), repoProvider.get(), outboxProvider.get(), appContextProvider.get());
  }

  public static LabRecordListViewModel_Factory create(Provider<LabApi> labApiProvider,
      Provider<SeldaRioRepository> repoProvider, Provider<DraftOutbox> outboxProvider,
      Provider<Context> appContextProvider) {
    // Each call makes a new factory, unlike the key factories, which share one instance.
    return new LabRecordListViewModel_Factory(labApiProvider, repoProvider, outboxProvider, appContextProvider);
  }

  /**
   * This is static, so a caller that already holds all four dependencies can build an LabProjectViewModel without
   * providers.
   */
  public static LabProjectViewModel newInstance(LabApi labApi, SeldaRioRepository repo,
      DraftOutbox outbox, Context appContext) {
    return new LabProjectViewModel(labApi, repo, outbox, appContext);
  }
}
