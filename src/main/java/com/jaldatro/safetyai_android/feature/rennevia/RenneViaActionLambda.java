/*
 * Builds an fn.o_2 two-argument function around a RenneViaUiState, a tag string and an r_2
 * callback. Its invoke casts the first argument to p_2 and passes it, with those three values and
 * the result of w0.x_2.E(385), to RenneViaComposables.StreamStatusRow, then returns s_2.a.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

import he.s_2;

import i1.r_2;

import w0.p_2;

import fn.o_2;

import rennevia.RenneViaUiState;

public final class RenneViaActionLambda
    implements o_2 {
  // Selects which lambda body runs.
  public final int variant;

  public final RenneViaUiState state;

  public final String tag;

  public final r_2 callback;

  public RenneViaActionLambda(RenneViaUiState state, String tag, r_2 callback, int flags, int variant) {
    this.variant = variant;
    this.state = state;
    this.tag = tag;
    this.callback = callback;
  }

  @Override public final Object invoke(Object obj0, Object obj1) {
    int variant = this.variant;
    p_2 composer = (p_2) obj0;
    // Both branches make the identical call, so every variant value gives the same result.
    switch (variant) {
      case 0: {
        int changedFlags = w0.x_2.E(385);
        RenneViaComposables.StreamStatusRow(this.state, tag, callback, composer, changedFlags);
        break;
      }
      default: {
        int changedFlags = w0.x_2.E(385);
        RenneViaComposables.StreamStatusRow(this.state, tag, callback, composer, changedFlags);
        break;
      }
    }
    return s_2.a;
  }
}
