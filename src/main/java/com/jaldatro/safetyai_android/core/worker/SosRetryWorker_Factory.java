/*
 * Creates SosRetryWorker instances whose Context and WorkerParameters are supplied at call time,
 * while only the SosQueueDao comes from the stored provider. It does not implement Factory; its
 * get takes those two runtime arguments instead, resolves the DAO on each call and forwards all
 * three to the static newInstance, so every call yields a new worker.
 */
package com.jaldatro.safetyai_android.core.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import app.database2.SosQueueDao;

/**
 * Factory class for creating instances of {@link SosRetryWorker}.
 * This factory is responsible for dependency injection and worker instantiation.
 */
public final class SosRetryWorker_Factory {
  private final Provider<SosQueueDao> sosQueueDaoProvider;

  public SosRetryWorker_Factory(Provider<SosQueueDao> sosQueueDaoProvider) {
    this.sosQueueDaoProvider = sosQueueDaoProvider;
  }

  public static SosRetryWorker_Factory create(Provider<SosQueueDao> sosQueueDaoProvider) {
    return new SosRetryWorker_Factory(sosQueueDaoProvider);
  }

  public static SosRetryWorker newInstance(Context appContext, WorkerParameters workerParams,
      SosQueueDao dao) {
    return new SosRetryWorker(appContext, workerParams, dao);
  }

  public SosRetryWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, sosQueueDaoProvider.get());
  }
}
