/*
 * Dagger factory that builds a RenneViaSettingsViewModel from a RenneViaSettings provider. get
 * reads the provider on each call and hands the value to newInstance, which calls the constructor
 * directly. create only wraps the provider, so nothing is resolved until get runs.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rennevia.RenneViaSettings;

public final class RenneViaSettingsViewModel_Factory implements Factory<RenneViaSettingsViewModel> {
  private final Provider<RenneViaSettings> preferencesProvider;

  public RenneViaSettingsViewModel_Factory(Provider<RenneViaSettings> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RenneViaSettingsViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static RenneViaSettingsViewModel_Factory create(
      Provider<RenneViaSettings> preferencesProvider) {
    return new RenneViaSettingsViewModel_Factory(preferencesProvider);
  }

  public static RenneViaSettingsViewModel newInstance(RenneViaSettings preferences) {
    return new RenneViaSettingsViewModel(preferences);
  }
}
