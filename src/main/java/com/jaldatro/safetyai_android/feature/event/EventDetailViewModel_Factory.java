package com.jaldatro.safetyai_android.feature.event;

import com.jaldatro.safetyai_android.core.auth.TokenManager;
import com.jaldatro.safetyai_android.data.remote.api.EventApi;

import app.network.ServerConfig;
import dagger.internal.Factory;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;

public final class EventDetailViewModel_Factory implements Factory<EventViewModel> {
  private final Provider<EventApi> eventApiProvider;

  /**
   * This client becomes the view model's media client, which EventImageLoader reads back through
   * getMediaClient to download images.
   */
  private final Provider<OkHttpClient> mediaClientProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public EventDetailViewModel_Factory(Provider<EventApi> eventApiProvider,
      Provider<OkHttpClient> mediaClientProvider, Provider<ServerConfig> serverConfigProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.eventApiProvider = eventApiProvider;
    this.mediaClientProvider = mediaClientProvider;
    this.serverConfigProvider = serverConfigProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public EventViewModel get() {
    // The providers are read in the order of EventViewModel's constructor parameters, so a change
    // to that constructor has to be made here and in newInstance alike.
    return newInstance(eventApiProvider.get(), mediaClientProvider.get(), serverConfigProvider.get(), tokenManagerProvider.get());
  }

  public static EventDetailViewModel_Factory create(Provider<EventApi> eventApiProvider,
      Provider<OkHttpClient> mediaClientProvider, Provider<ServerConfig> serverConfigProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new EventDetailViewModel_Factory(eventApiProvider, mediaClientProvider, serverConfigProvider, tokenManagerProvider);
  }

  public static EventViewModel newInstance(EventApi eventApi, OkHttpClient mediaClient,
      ServerConfig serverConfig, TokenManager tokenManager) {
    return new EventViewModel(eventApi, mediaClient, serverConfig, tokenManager);
  }
}
