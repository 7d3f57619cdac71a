/*
 * Writes a captured string into a Compose MutableState whenever it is invoked as a Function0, and
 * returns Unit.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StringStateSetter implements Function0 {
  public final int classId;

  public final MutableState state;

  public final String value;

  public StringStateSetter(String str, MutableState mutableState, int i) {
    this.classId = i;
    this.value = str;
    this.state = mutableState;
  }

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    // Every branch makes the same setValue call, so classId, taken from the last constructor
    // argument, never changes the outcome; calling invoke again just writes the same value again.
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
