package com.jaldatro.safetyai_android.core.sip;

import android.content.Context;

import app.ptt.SipRoomViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Despite the class name, this builds a SipRoomViewModel from the Context in contextProvider. Each
 * get call returns a new SipRoomViewModel.
 */
public final class MicWatch_Factory implements Factory<SipRoomViewModel> {
  private final Provider<Context> contextProvider;

  public MicWatch_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SipRoomViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static MicWatch_Factory create(Provider<Context> contextProvider) {
    return new MicWatch_Factory(contextProvider);
  }

  public static SipRoomViewModel newInstance(Context context) {
    return new SipRoomViewModel(context);
  }
}
