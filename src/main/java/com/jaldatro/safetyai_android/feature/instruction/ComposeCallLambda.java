/*
 * Adapts InstructionScreens.ClickableBanner to the two-argument o_2 interface: the constructor
 * captures title, delay and content, and invoke casts its first argument to p_2 and forwards
 * everything.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import he.s_2;

import w0.p_2;
import w0.x_2;

import fn.a_2;
import fn.o_2;

public final class ComposeCallLambda implements o_2 {
  public final a_2 content;

  public final long delayMillis;

  public final String title;

  public ComposeCallLambda(String str, long j, a_2 thunkFunction, int i) {
    this.title = str;
    this.delayMillis = j;
    this.content = thunkFunction;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // invoke throws ClassCastException unless its arguments are a p_2 and an Integer.
    p_2 composer = (p_2) obj;
    ((Integer) obj2).intValue();
    int changed = x_2.E(1);
    InstructionScreens.ClickableBanner(this.title, this.delayMillis, this.content, composer, changed);
    return s_2.a;
  }
}
