/*
 * Dagger factory for RenneViaViewModel that keeps six providers, for Context, StreamManager,
 * CameraSetup, LocalRecordManager, RenneViaSettings and NetworkMonitor. get reads every provider
 * once per call, in the constructor's parameter order, and passes the results to newInstance,
 * which calls the RenneViaViewModel constructor. The constructor and create only store the
 * providers, so no dependency is resolved before get.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

import android.content.Context;

import app.network.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rennevia.CameraSetup;
import rennevia.LocalRecordManager;
import rennevia.StreamManager;
import rennevia.RenneViaSettings;

public final class RenneViaViewModel_Factory implements Factory<RenneViaViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<StreamManager> streamManagerProvider;

  private final Provider<CameraSetup> cameraControllerProvider;

  private final Provider<LocalRecordManager> localRecordManagerProvider;

  private final Provider<RenneViaSettings> preferencesProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public RenneViaViewModel_Factory(Provider<Context> contextProvider,
      Provider<StreamManager> streamManagerProvider,
      Provider<CameraSetup> cameraControllerProvider,
      Provider<LocalRecordManager> localRecordManagerProvider,
      Provider<RenneViaSettings> preferencesProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.contextProvider = contextProvider;
    this.streamManagerProvider = streamManagerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.localRecordManagerProvider = localRecordManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public RenneViaViewModel get() {
    // Each call builds a new RenneViaViewModel. Adding a dependency means extending the fields,
    // both the constructor and create parameter lists, this call and newInstance together.
    return newInstance(contextProvider.get(), streamManagerProvider.get(), cameraControllerProvider.get(), localRecordManagerProvider.get(), preferencesProvider.get(), networkMonitorProvider.get());
  }

  public static RenneViaViewModel_Factory create(Provider<Context> contextProvider,
      Provider<StreamManager> streamManagerProvider,
      Provider<CameraSetup> cameraControllerProvider,
      Provider<LocalRecordManager> localRecordManagerProvider,
      Provider<RenneViaSettings> preferencesProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new RenneViaViewModel_Factory(contextProvider, streamManagerProvider, cameraControllerProvider, localRecordManagerProvider, preferencesProvider, networkMonitorProvider);
  }

  /**
   * Lets callers build the view model from objects they have already resolved, without any
   * providers.
   */
  public static RenneViaViewModel newInstance(Context context, StreamManager streamManager,
      CameraSetup cameraController, LocalRecordManager localRecordManager,
      RenneViaSettings preferences, NetworkMonitor networkMonitor) {
    return new RenneViaViewModel(context, streamManager, cameraController, localRecordManager, preferences, networkMonitor);
  }
}
