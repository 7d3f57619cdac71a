/*
 * Builds WorkChatRepository from four providers: get asks each provider in turn for a Context,
 * WorkChatApi, OkHttpClient and ServerConfig and hands them to newInstance, which calls the
 * constructor. The static create wraps the providers in a new factory, so the factory itself holds
 * only providers and never a repository.
 */
package com.jaldatro.safetyai_android.feature.chat;

import android.content.Context;

import com.jaldatro.safetyai_android.data.remote.api.WorkChatApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.network.ServerConfig;

import okhttp3.OkHttpClient;

public final class WorkChatRepository_Factory implements Factory<WorkChatRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkChatApi> apiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  public WorkChatRepository_Factory(Provider<Context> contextProvider,
      Provider<WorkChatApi> apiProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ServerConfig> serverConfigProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.serverConfigProvider = serverConfigProvider;
  }

  @Override
  public WorkChatRepository get() {
    // Each call asks every provider again and constructs a new repository; whether the inner
    // objects are shared depends on the providers.
    return newInstance(contextProvider.get(), apiProvider.get(), okHttpClientProvider.get(), serverConfigProvider.get());
  }

  public static WorkChatRepository_Factory create(Provider<Context> contextProvider,
      Provider<WorkChatApi> apiProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ServerConfig> serverConfigProvider) {
    // Returns a fresh factory on each call rather than reusing one.
    return new WorkChatRepository_Factory(contextProvider, apiProvider, okHttpClientProvider, serverConfigProvider);
  }

  public static WorkChatRepository newInstance(Context context, WorkChatApi api,
      OkHttpClient okHttpClient, ServerConfig serverConfig) {
    // Arguments go to the WorkChatRepository constructor in this order, so it must match the
    // constructor's parameter list.
    return new WorkChatRepository(context, api, okHttpClient, serverConfig);
  }
}
