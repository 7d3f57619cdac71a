/*
 * Creates PttChannelSource objects, each wrapping the PttApi that pttApiProvider returns at the
 * time get is called. Nothing is cached: each get call constructs a new PttChannelSource.
 * newInstance offers the same construction to callers that already hold a PttApi.
 */
package com.jaldatro.safetyai_android.core.sip;

import app.ptt.PttChannelSource;

import com.jaldatro.safetyai_android.data.remote.api.PttApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PttChannelSource_Factory implements Factory<PttChannelSource> {
  private final Provider<PttApi> pttApiProvider;

  public PttChannelSource_Factory(Provider<PttApi> pttApiProvider) {
    this.pttApiProvider = pttApiProvider;
  }

  @Override
  public PttChannelSource get() {
    return newInstance(pttApiProvider.get());
  }

  public static PttChannelSource_Factory create(Provider<PttApi> pttApiProvider) {
    return new PttChannelSource_Factory(pttApiProvider);
  }

  public static PttChannelSource newInstance(PttApi pttApi) {
    return new PttChannelSource(pttApi);
  }
}
