/*
 * Creates SeldaRioOutboxWorker objects by combining a Context and WorkerParameters, supplied by
 * the caller at run time, with a DraftOutbox and a SeldaRioRepository taken from providers. It
 * does not implement Factory, because its get() needs those two run-time arguments.
 */
package com.jaldatro.safetyai_android.core.lab;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import app.database2.DraftOutbox;

import app.seldario.SeldaRioRepository;

public final class SeldaRioOutboxWorker_Factory {
  private final Provider<DraftOutbox> daoProvider;

  private final Provider<SeldaRioRepository> repoProvider;

  public SeldaRioOutboxWorker_Factory(Provider<DraftOutbox> daoProvider,
      Provider<SeldaRioRepository> repoProvider) {
    this.daoProvider = daoProvider;
    this.repoProvider = repoProvider;
  }

  public SeldaRioOutboxWorker get(Context context, WorkerParameters params) {
    // Both providers are resolved on every call, so each worker gets whatever instances they
    // return at that moment.
    return newInstance(context, params, daoProvider.get(), repoProvider.get());
  }

  public static SeldaRioOutboxWorker_Factory create(Provider<DraftOutbox> daoProvider,
      Provider<SeldaRioRepository> repoProvider) {
    return new SeldaRioOutboxWorker_Factory(daoProvider, repoProvider);
  }

  public static SeldaRioOutboxWorker newInstance(Context context, WorkerParameters params,
      DraftOutbox dao, SeldaRioRepository repo) {
    return new SeldaRioOutboxWorker(context, params, dao, repo);
  }
}
