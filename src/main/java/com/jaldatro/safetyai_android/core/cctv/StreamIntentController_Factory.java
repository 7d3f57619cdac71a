/*
 * Supplies StreamAttacher instances to Dagger by pulling a CameraApi and a MediaMtxApi from their
 * providers and passing both to the StreamAttacher constructor. get() and create() serve the
 * injection graph, while newInstance() lets callers that already hold both APIs build one
 * directly.
 */
package com.jaldatro.safetyai_android.core.cctv;

import com.jaldatro.safetyai_android.data.remote.api.CameraApi;
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.stream.StreamAttacher;

public final class StreamIntentController_Factory implements Factory<StreamAttacher> {
  private final Provider<CameraApi> cameraApiProvider;

  private final Provider<MediaMtxApi> mediaMtxApiProvider;

  public StreamIntentController_Factory(Provider<CameraApi> cameraApiProvider,
      Provider<MediaMtxApi> mediaMtxApiProvider) {
    this.cameraApiProvider = cameraApiProvider;
    this.mediaMtxApiProvider = mediaMtxApiProvider;
  }

  @Override
  public StreamAttacher get() {
    // Each call asks both providers again and builds a new StreamAttacher, so whether the two APIs
    // are shared between attachers depends only on how those providers behave.
    return newInstance(cameraApiProvider.get(), mediaMtxApiProvider.get());
  }

  public static StreamIntentController_Factory create(Provider<CameraApi> cameraApiProvider,
      Provider<MediaMtxApi> mediaMtxApiProvider) {
    return new StreamIntentController_Factory(cameraApiProvider, mediaMtxApiProvider);
  }

  public static StreamAttacher newInstance(CameraApi cameraApi, MediaMtxApi mediaMtxApi) {
    return new StreamAttacher(cameraApi, mediaMtxApi);
  }
}
