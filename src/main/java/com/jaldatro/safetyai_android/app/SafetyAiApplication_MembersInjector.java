/*
 * Dagger members injector for SafetyAiApplication, built from three providers, one per injected
 * dependency. create is a static factory that only wraps the constructor.
 * injectMembers(SafetyAiApplication) asks each provider in turn, in the order SIP room manager,
 * OkHttp client, worker factory. It writes each result through a public static setter that can
 * also be called on its own.
 */
package com.jaldatro.safetyai_android.app;

import app.ptt.SipRoomManager;
import androidx.work.WorkerFactory;
import dagger.MembersInjector;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;

/**
 * It sets SafetyAiApplication's sipRoomManager, httpClient and workerFactory fields, and a
 * non-SafetyAiApplication passed to injectMembers(Object) throws ClassCastException.
 */
public final class SafetyAiApplication_MembersInjector implements MembersInjector {
  private final Provider<SipRoomManager> sipRoomManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<WorkerFactory> workerFactoryProvider;

  public SafetyAiApplication_MembersInjector(Provider<SipRoomManager> sipRoomManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<WorkerFactory> workerFactoryProvider) {
    this.sipRoomManagerProvider = sipRoomManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector create(Provider<SipRoomManager> sipRoomManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<WorkerFactory> workerFactoryProvider) {
    return new SafetyAiApplication_MembersInjector(sipRoomManagerProvider, okHttpClientProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((SafetyAiApplication) instance);
  }

  public void injectMembers(SafetyAiApplication instance) {
    // Each provider's get() runs on every injection call; whether the application receives a
    // shared or new object depends on the provider's scoping.
    injectSipRoomManager(instance, sipRoomManagerProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectSipRoomManager(SafetyAiApplication instance,
      SipRoomManager sipRoomManager) {
    instance.sipRoomManager = sipRoomManager;
  }

  public static void injectOkHttpClient(SafetyAiApplication instance, OkHttpClient okHttpClient) {
    // The OkHttp setter writes the field named httpClient, not okHttpClient.
    instance.httpClient = okHttpClient;
  }

  public static void injectWorkerFactory(SafetyAiApplication instance, WorkerFactory workerFactory) {
    // The worker factory is assigned last, so anything reading workerFactory during injection
    // would still see the old value.
    instance.workerFactory = workerFactory;
  }
}
