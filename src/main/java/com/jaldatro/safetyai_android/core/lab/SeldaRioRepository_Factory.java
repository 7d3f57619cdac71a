/*
 * Wires a LabApi into SeldaRioRepository for Dagger; the repository it makes is the type
 * SeldaRioOutboxWorker_Factory pulls from its repoProvider.
 */
package com.jaldatro.safetyai_android.core.lab;

import com.jaldatro.safetyai_android.data.remote.api.LabApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.seldario.SeldaRioRepository;

/**
 * Builds a new SeldaRioRepository on every get(), sharing whatever LabApi instance the provider
 * returns.
 */
public final class SeldaRioRepository_Factory implements Factory<SeldaRioRepository> {
  private final Provider<LabApi> apiProvider;

  public SeldaRioRepository_Factory(Provider<LabApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SeldaRioRepository get() {
    return newInstance(apiProvider.get());
  }

  public static SeldaRioRepository_Factory create(Provider<LabApi> apiProvider) {
    return new SeldaRioRepository_Factory(apiProvider);
  }

  /**
   * Direct construction path that skips the provider; create() only stores the provider, so
   * nothing is resolved until get() runs.
   */
  public static SeldaRioRepository newInstance(LabApi api) {
    return new SeldaRioRepository(api);
  }
}
