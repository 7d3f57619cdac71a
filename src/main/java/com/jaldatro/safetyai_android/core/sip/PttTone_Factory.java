/*
 * Produces Toneplayer objects, which need no dependencies. create returns the static
 * PttToneHolder.factory instead of a new factory, while get builds a new Toneplayer each time.
 */
package com.jaldatro.safetyai_android.core.sip;

import app.ptt.PttToneHolder;
import app.ptt.Toneplayer;

import dagger.internal.Factory;

public final class PttTone_Factory implements Factory<Toneplayer> {
  @Override
  public Toneplayer get() {
    return newInstance();
  }

  public static PttTone_Factory create() {
    return PttToneHolder.factory;
  }

  public static Toneplayer newInstance() {
    return new Toneplayer();
  }
}
