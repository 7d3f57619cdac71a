/*
 * Wires together the nine collaborators a PttManager needs: the PTT API, a SipManager, a
 * SipRoomManager, a PttChannelSource, a ContextStateHolder, a ConnectionHolder, a Toneplayer, a
 * TokenRefresher and an application Context. The constructor stores the providers, and they are
 * resolved only inside get, with one get call per provider for each PttManager built. The values
 * then pass through newInstance to the PttManager constructor in the same positional order. The
 * parameter lists of the constructor, create, get and newInstance must therefore stay aligned.
 */
package com.jaldatro.safetyai_android.core.sip;

import android.content.Context;

import app.ptt.ConnectionHolder;
import app.ptt.PttChannelSource;
import app.ptt.PttManager;
import app.ptt.SipManager;
import app.ptt.SipRoomManager;
import app.ptt.ContextStateHolder;
import app.ptt.Toneplayer;

import com.jaldatro.safetyai_android.core.auth.TokenRefresher;
import com.jaldatro.safetyai_android.data.remote.api.PttApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SipPttManager_Factory implements Factory<PttManager> {
  private final Provider<PttApi> pttApiProvider;

  private final Provider<SipManager> sipProvider;

  private final Provider<SipRoomManager> roomsProvider;

  private final Provider<PttChannelSource> channelSourceProvider;

  /**
   * micWatchProvider supplies a ContextStateHolder and speakerWatchProvider supplies a
   * ConnectionHolder. The types, not the names, decide what is injected.
   */
  private final Provider<ContextStateHolder> micWatchProvider;

  private final Provider<ConnectionHolder> speakerWatchProvider;

  private final Provider<Toneplayer> toneProvider;

  private final Provider<TokenRefresher> tokenRefreshSchedulerProvider;

  private final Provider<Context> appContextProvider;

  public SipPttManager_Factory(Provider<PttApi> pttApiProvider, Provider<SipManager> sipProvider,
      Provider<SipRoomManager> roomsProvider,
      Provider<PttChannelSource> channelSourceProvider,
      Provider<ContextStateHolder> micWatchProvider,
      Provider<ConnectionHolder> speakerWatchProvider, Provider<Toneplayer> toneProvider,
      Provider<TokenRefresher> tokenRefreshSchedulerProvider,
      Provider<Context> appContextProvider) {
    this.pttApiProvider = pttApiProvider;
    this.sipProvider = sipProvider;
    this.roomsProvider = roomsProvider;
    this.channelSourceProvider = channelSourceProvider;
    this.micWatchProvider = micWatchProvider;
    this.speakerWatchProvider = speakerWatchProvider;
    this.toneProvider = toneProvider;
    this.tokenRefreshSchedulerProvider = tokenRefreshSchedulerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PttManager get() {
    // Every provider is queried at the moment get runs. The SipManager obtained here may or may
    // not be the one the SipRoomManager holds; that depends on how the two providers are bound. If
    // any get throws, the later providers are skipped and no PttManager results.
    return newInstance(pttApiProvider.get(), sipProvider.get(), roomsProvider.get(), channelSourceProvider.get(), micWatchProvider.get(), speakerWatchProvider.get(), toneProvider.get(), tokenRefreshSchedulerProvider.get(), appContextProvider.get());
  }

  public static SipPttManager_Factory create(Provider<PttApi> pttApiProvider,
      Provider<SipManager> sipProvider, Provider<SipRoomManager> roomsProvider,
      Provider<PttChannelSource> channelSourceProvider,
      Provider<ContextStateHolder> micWatchProvider,
      Provider<ConnectionHolder> speakerWatchProvider, Provider<Toneplayer> toneProvider,
      Provider<TokenRefresher> tokenRefreshSchedulerProvider,
      Provider<Context> appContextProvider) {
    return new SipPttManager_Factory(pttApiProvider, sipProvider, roomsProvider, channelSourceProvider, micWatchProvider, speakerWatchProvider, toneProvider, tokenRefreshSchedulerProvider, appContextProvider);
  }

  public static PttManager newInstance(PttApi pttApi, SipManager sip, SipRoomManager rooms,
      PttChannelSource channelSource, ContextStateHolder micWatch, ConnectionHolder speakerWatch,
      Toneplayer tone, TokenRefresher tokenRefreshScheduler, Context appContext) {
    return new PttManager(pttApi, sip, rooms, channelSource, micWatch, speakerWatch, tone, tokenRefreshScheduler, appContext);
  }
}
