/*
 * Supplies AiControlViewModel instances for dependency injection. create() wraps three providers,
 * and get() pulls one value from each and passes them to newInstance, which calls the view model
 * constructor directly.
 */
package com.jaldatro.safetyai_android.feature.aicontrol;

import com.jaldatro.safetyai_android.data.remote.api.CameraApi;
import com.jaldatro.safetyai_android.data.remote.api.CctvSettingsApi;
import com.jaldatro.safetyai_android.data.remote.api.DeviceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates an AiControlViewModel from the device, camera and CCTV-settings APIs. Every get() builds a new
 * instance.
 */
public final class AiControlViewModel_Factory implements Factory<AiControlViewModel> {
  /**
   * The provider fields are final and set once in the constructor, so one factory always draws
   * from the same three sources.
   */
  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<CameraApi> cameraApiProvider;

  private final Provider<CctvSettingsApi> settingsApiProvider;

  public AiControlViewModel_Factory(Provider<DeviceApi> deviceApiProvider,
      Provider<CameraApi> cameraApiProvider, Provider<CctvSettingsApi> settingsApiProvider) {
    this.deviceApiProvider = deviceApiProvider;
    this.cameraApiProvider = cameraApiProvider;
    this.settingsApiProvider = settingsApiProvider;
  }

  @Override
  public AiControlViewModel get() {
    // Each call reads every provider again, so whether the APIs are shared across view models
    // depends on how those providers are scoped.
    return newInstance(deviceApiProvider.get(), cameraApiProvider.get(), settingsApiProvider.get());
  }

  /**
   * Only stores the providers; nothing is fetched until get() runs.
   */
  public static AiControlViewModel_Factory create(Provider<DeviceApi> deviceApiProvider,
      Provider<CameraApi> cameraApiProvider, Provider<CctvSettingsApi> settingsApiProvider) {
    return new AiControlViewModel_Factory(deviceApiProvider, cameraApiProvider, settingsApiProvider);
  }

  /**
   * Argument order must match the AiControlViewModel constructor: device API, then camera API, then settings API.
   */
  public static AiControlViewModel newInstance(DeviceApi deviceApi, CameraApi cameraApi,
      CctvSettingsApi settingsApi) {
    return new AiControlViewModel(deviceApi, cameraApi, settingsApi);
  }
}
