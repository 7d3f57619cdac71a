/*
 * Supplies CctvGridViewModel to the dependency graph: the constructor or create stores three
 * providers, and each get() resolves all three and passes them to newInstance, which calls the
 * view model's constructor. The factory keeps no instance of its own, so every get() builds a new
 * view model.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.data.remote.api.CameraApi;
import com.jaldatro.safetyai_android.data.remote.api.DeviceApi;
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds CctvGridViewModel from a MediaMtxApi, a DeviceApi and a CameraApi, each supplied through a provider.
 */
public final class CctvGridViewModel_Factory implements Factory<CctvGridViewModel> {
  private final Provider<MediaMtxApi> mediaMtxApiProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<CameraApi> cameraApiProvider;

  public CctvGridViewModel_Factory(Provider<MediaMtxApi> mediaMtxApiProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<CameraApi> cameraApiProvider) {
    this.mediaMtxApiProvider = mediaMtxApiProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.cameraApiProvider = cameraApiProvider;
  }

  @Override
  public CctvGridViewModel get() {
    // Providers are queried in MediaMtx, Device, Camera order on every call; if one throws, no
    // view model is built and the later providers are not queried.
    return newInstance(mediaMtxApiProvider.get(), deviceApiProvider.get(), cameraApiProvider.get());
  }

  /**
   * Same as calling the constructor. It exists so callers can obtain the factory without naming
   * the constructor.
   */
  public static CctvGridViewModel_Factory create(Provider<MediaMtxApi> mediaMtxApiProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<CameraApi> cameraApiProvider) {
    return new CctvGridViewModel_Factory(mediaMtxApiProvider, deviceApiProvider, cameraApiProvider);
  }

  /**
   * Builds CctvGridViewModel directly from ready instances and skips the providers.
   */
  public static CctvGridViewModel newInstance(MediaMtxApi mediaMtxApi, DeviceApi deviceApi,
      CameraApi cameraApi) {
    return new CctvGridViewModel(mediaMtxApi, deviceApi, cameraApi);
  }
}
