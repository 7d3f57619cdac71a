/*
 * Builds a StreamManager from a Context and the RenneViaSettings type that
 * RenneViaPreferences_Factory produces. get resolves both providers and delegates to the static
 * newInstance, which returns a new StreamManager per call.
 */
package com.jaldatro.safetyai_android.core.rennevia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rennevia.StreamManager;
import rennevia.RenneViaSettings;

public final class StreamManager_Factory implements Factory<StreamManager> {
  private final Provider<Context> contextProvider;

  private final Provider<RenneViaSettings> preferencesProvider;

  public StreamManager_Factory(Provider<Context> contextProvider,
      Provider<RenneViaSettings> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StreamManager get() {
    // Context is resolved before settings; both are fetched on each get, not when create stores
    // the providers.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static StreamManager_Factory create(Provider<Context> contextProvider,
      Provider<RenneViaSettings> preferencesProvider) {
    return new StreamManager_Factory(contextProvider, preferencesProvider);
  }

  public static StreamManager newInstance(Context context, RenneViaSettings preferences) {
    return new StreamManager(context, preferences);
  }
}
