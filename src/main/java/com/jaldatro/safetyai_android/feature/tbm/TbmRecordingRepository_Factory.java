/*
 * Builds TbmRecordingRepository instances for Dagger from three providers: the TBM API, an OkHttp
 * client and the server configuration. create only stores the providers, get reads them to build a
 * repository, and newInstance is the shared constructor call both paths end in.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import com.jaldatro.safetyai_android.data.remote.api.TbmApi;

import app.network.ServerConfig;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TbmRecordingRepository_Factory implements Factory<TbmRecordingRepository> {
  private final Provider<TbmApi> apiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  public TbmRecordingRepository_Factory(Provider<TbmApi> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ServerConfig> serverConfigProvider) {
    this.apiProvider = apiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.serverConfigProvider = serverConfigProvider;
  }

  /**
   * Each get() asks every provider again, in constructor order, and constructs a new repository,
   * so the factory itself keeps no instance.
   */
  @Override
  public TbmRecordingRepository get() {
    return newInstance(apiProvider.get(), okHttpClientProvider.get(), serverConfigProvider.get());
  }

  /**
   * Only wraps the providers; no provider is read until get() runs.
   */
  public static TbmRecordingRepository_Factory create(Provider<TbmApi> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ServerConfig> serverConfigProvider) {
    return new TbmRecordingRepository_Factory(apiProvider, okHttpClientProvider, serverConfigProvider);
  }

  /**
   * Builds the repository straight from ready values, without going through any provider.
   */
  public static TbmRecordingRepository newInstance(TbmApi api, OkHttpClient okHttpClient,
      ServerConfig serverConfig) {
    return new TbmRecordingRepository(api, okHttpClient, serverConfig);
  }
}
