/*
 * Builds a LocalRecordManager from a Context and a RenneViaSettings: get resolves both providers
 * and forwards them to the static newInstance, so each call yields a new manager, while the
 * context and settings are whatever the providers return.
 */
package com.jaldatro.safetyai_android.core.rennevia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rennevia.LocalRecordManager;
import rennevia.RenneViaSettings;

public final class LocalRecordManager_Factory implements Factory<LocalRecordManager> {
  private final Provider<Context> contextProvider;

  private final Provider<RenneViaSettings> preferencesProvider;

  public LocalRecordManager_Factory(Provider<Context> contextProvider,
      Provider<RenneViaSettings> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalRecordManager get() {
    // Providers are resolved in argument order, context first and then settings, at the moment get
    // is called rather than when the factory is built.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static LocalRecordManager_Factory create(Provider<Context> contextProvider,
      Provider<RenneViaSettings> preferencesProvider) {
    return new LocalRecordManager_Factory(contextProvider, preferencesProvider);
  }

  public static LocalRecordManager newInstance(Context context, RenneViaSettings preferences) {
    return new LocalRecordManager(context, preferences);
  }
}
