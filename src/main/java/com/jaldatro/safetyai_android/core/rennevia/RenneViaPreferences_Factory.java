/*
 * Produces a new RenneViaSettings on every get, with nothing cached in this class. get resolves
 * all three providers and passes them to the static newInstance, whose argument order
 * (preferences, token manager, server configuration) matches the RenneViaSettings constructor.
 * create and the public constructor both take the providers in that same order, so swapping two of
 * them is caught only where their types differ, which here they all do.
 */
package com.jaldatro.safetyai_android.core.rennevia;

import android.content.SharedPreferences;

import com.jaldatro.safetyai_android.core.auth.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rennevia.RenneViaSettings;

import app.network.ServerConfig;

/**
 * Builds RenneViaSettings from shared preferences, the token manager and the server
 * configuration. LocalRecordManager_Factory and StreamManager_Factory take this type as their
 * preferences dependency.
 */
public final class RenneViaPreferences_Factory implements Factory<RenneViaSettings> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  public RenneViaPreferences_Factory(Provider<SharedPreferences> prefsProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<ServerConfig> serverConfigProvider) {
    this.prefsProvider = prefsProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.serverConfigProvider = serverConfigProvider;
  }

  @Override
  public RenneViaSettings get() {
    // All three providers are resolved before construction, so an exception from any of them ends
    // the call without creating a settings object.
    return newInstance(prefsProvider.get(), tokenManagerProvider.get(), serverConfigProvider.get());
  }

  public static RenneViaPreferences_Factory create(Provider<SharedPreferences> prefsProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<ServerConfig> serverConfigProvider) {
    return new RenneViaPreferences_Factory(prefsProvider, tokenManagerProvider, serverConfigProvider);
  }

  public static RenneViaSettings newInstance(SharedPreferences prefs, TokenManager tokenManager,
      ServerConfig serverConfig) {
    return new RenneViaSettings(prefs, tokenManager, serverConfig);
  }
}
