/*
 * Builds SipRoomManager objects from a SipManager and the PTT API. get asks sipProvider before
 * pttApiProvider, and newInstance passes the two values in that order to the SipRoomManager
 * constructor. Each call constructs a new SipRoomManager holding whatever SipManager sipProvider
 * returns at that moment.
 */
package com.jaldatro.safetyai_android.core.sip;

import app.ptt.SipManager;
import app.ptt.SipRoomManager;

import com.jaldatro.safetyai_android.data.remote.api.PttApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SipRoomManager_Factory implements Factory<SipRoomManager> {
  private final Provider<SipManager> sipProvider;

  private final Provider<PttApi> pttApiProvider;

  public SipRoomManager_Factory(Provider<SipManager> sipProvider,
      Provider<PttApi> pttApiProvider) {
    this.sipProvider = sipProvider;
    this.pttApiProvider = pttApiProvider;
  }

  @Override
  public SipRoomManager get() {
    return newInstance(sipProvider.get(), pttApiProvider.get());
  }

  public static SipRoomManager_Factory create(Provider<SipManager> sipProvider,
      Provider<PttApi> pttApiProvider) {
    return new SipRoomManager_Factory(sipProvider, pttApiProvider);
  }

  public static SipRoomManager newInstance(SipManager sip, PttApi pttApi) {
    return new SipRoomManager(sip, pttApi);
  }
}
