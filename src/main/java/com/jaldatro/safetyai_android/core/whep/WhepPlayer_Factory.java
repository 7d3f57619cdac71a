package com.jaldatro.safetyai_android.core.whep;

import android.content.Context;

import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.webrtc.WebRtcManager;

/**
 * WhepPlayer_Factory is a factory class responsible for creating instances of {@link WebRtcManager}.
 * It utilizes dependency injection to provide the necessary dependencies for {@link WebRtcManager}.
 * 
 * The factory method {@link #newInstance(Context, MediaMtxApi)} is used to create a new instance
 * of {@link WebRtcManager} with the provided dependencies.
 */
public final class WhepPlayer_Factory implements Factory<WebRtcManager> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaMtxApi> mediaMtxApiProvider;

  public WhepPlayer_Factory(Provider<Context> contextProvider,
      Provider<MediaMtxApi> mediaMtxApiProvider) {
    this.contextProvider = contextProvider;
    this.mediaMtxApiProvider = mediaMtxApiProvider;
  }

  /**
   * Each call resolves the Context and MediaMtxApi again and constructs a separate WebRtcManager.
   * Callers needing one shared player must keep the returned instance.
   */
  @Override
  public WebRtcManager get() {
    return newInstance(contextProvider.get(), mediaMtxApiProvider.get());
  }

  public static WhepPlayer_Factory create(Provider<Context> contextProvider,
      Provider<MediaMtxApi> mediaMtxApiProvider) {
    return new WhepPlayer_Factory(contextProvider, mediaMtxApiProvider);
  }

  /**
   * Static counterpart of get() for callers that already hold both dependencies. It performs no
   * provider lookup.
   */
  public static WebRtcManager newInstance(Context context, MediaMtxApi mediaMtxApi) {
    return new WebRtcManager(context, mediaMtxApi);
  }
}
