package com.jaldatro.safetyai_android.feature.instruction;

import he.s_2;

import w0.y0_2;

import fn.a_2;

/**
 * Writes the captured string into the state holder. Every classId does the same write, so classId
 * does not change the result.
 */
public final class StringStateSetter implements a_2 {
  public final int classId;

  public final y0_2 state;

  public final String value;

  public StringStateSetter(String str, y0_2 mutableState, int i) {
    this.classId = i;
    this.value = str;
    this.state = mutableState;
  }

  @Override
  public final Object invoke() {
    s_2 unit = s_2.a;
    switch (this.classId) {
      case 0:
        this.state.setValue(this.value);
        return unit;
      case 1:
        this.state.setValue(this.value);
        return unit;
      case 2:
        this.state.setValue(this.value);
        return unit;
      case 3:
        this.state.setValue(this.value);
        return unit;
      default:
        this.state.setValue(this.value);
        return unit;
    }
  }
}
