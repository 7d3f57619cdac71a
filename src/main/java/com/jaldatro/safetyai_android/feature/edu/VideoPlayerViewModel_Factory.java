/*
 * Dagger factory building an EduPlayerViewModel from four dependencies: a SafetyVideoApi, a
 * ServerConfig, a SosManager and a SavedStateHandle. Each is held as a Provider and resolved only
 * when get runs, so constructing the factory does no work. get pulls one value from each provider
 * and passes them to newInstance, which calls the view model constructor directly.
 */
package com.jaldatro.safetyai_android.feature.edu;

import androidx.lifecycle.SavedStateHandle;

import app.mqtt.SosManager;
import app.network.ServerConfig;

import com.jaldatro.safetyai_android.data.remote.api.SafetyVideoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoPlayerViewModel_Factory implements Factory<EduPlayerViewModel> {
  private final Provider<SafetyVideoApi> apiProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  private final Provider<SosManager> sosManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public VideoPlayerViewModel_Factory(Provider<SafetyVideoApi> apiProvider,
      Provider<ServerConfig> serverConfigProvider, Provider<SosManager> sosManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.apiProvider = apiProvider;
    this.serverConfigProvider = serverConfigProvider;
    this.sosManagerProvider = sosManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public EduPlayerViewModel get() {
    // Providers are queried in constructor parameter order on every call, so each get builds a
    // fresh view model.
    return newInstance(apiProvider.get(), serverConfigProvider.get(), sosManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(Provider<SafetyVideoApi> apiProvider,
      Provider<ServerConfig> serverConfigProvider, Provider<SosManager> sosManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VideoPlayerViewModel_Factory(apiProvider, serverConfigProvider, sosManagerProvider, savedStateHandleProvider);
  }

  public static EduPlayerViewModel newInstance(SafetyVideoApi api, ServerConfig serverConfig,
      SosManager sosManager, SavedStateHandle savedStateHandle) {
    // Lets callers build the view model with dependencies they already hold, skipping providers;
    // argument order must match the constructor.
    return new EduPlayerViewModel(api, serverConfig, sosManager, savedStateHandle);
  }
}
