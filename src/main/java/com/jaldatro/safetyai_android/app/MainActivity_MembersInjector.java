/*
 * Dagger members injector that fills MainActivity's pttManager, appUpdateCoordinator and
 * featureFlags fields from three providers. injectMembers asks each provider for an object on
 * every call, in the order PTT manager, update coordinator, feature flags. It writes each one
 * through a static setter, which callers can also use on their own. create is a static factory
 * that only wraps the constructor.
 */
package com.jaldatro.safetyai_android.app;

import app.featureflags.FeatureFlagManager;
import app.ptt.PttManager;
import app.update.AppUpdateManager;
import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector {
  private final Provider<PttManager> pttManagerProvider;

  private final Provider<AppUpdateManager> appUpdateCoordinatorProvider;

  private final Provider<FeatureFlagManager> featureFlagsProvider;

  public MainActivity_MembersInjector(Provider<PttManager> pttManagerProvider,
      Provider<AppUpdateManager> appUpdateCoordinatorProvider,
      Provider<FeatureFlagManager> featureFlagsProvider) {
    this.pttManagerProvider = pttManagerProvider;
    this.appUpdateCoordinatorProvider = appUpdateCoordinatorProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  public static MembersInjector create(Provider<PttManager> pttManagerProvider,
      Provider<AppUpdateManager> appUpdateCoordinatorProvider,
      Provider<FeatureFlagManager> featureFlagsProvider) {
    return new MainActivity_MembersInjector(pttManagerProvider, appUpdateCoordinatorProvider, featureFlagsProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // The Object overload casts first, so passing anything but a MainActivity throws
    // ClassCastException before any provider is asked.
    injectMembers((MainActivity) instance);
  }

  public void injectMembers(MainActivity instance) {
    // Each get() runs on every injection; whether two activities share an object depends on how
    // the provider is scoped.
    injectPttManager(instance, pttManagerProvider.get());
    injectAppUpdateCoordinator(instance, appUpdateCoordinatorProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
  }

  /**
   * The setters assign the field directly with no null check, so the target fields must be
   * reachable from this package.
   */
  public static void injectPttManager(MainActivity instance, PttManager pttManager) {
    instance.pttManager = pttManager;
  }

  public static void injectAppUpdateCoordinator(MainActivity instance,
      AppUpdateManager appUpdateCoordinator) {
    instance.appUpdateCoordinator = appUpdateCoordinator;
  }

  public static void injectFeatureFlags(MainActivity instance, FeatureFlagManager featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
