package com.jaldatro.safetyai_android.feature.cctv;

import androidx.compose.foundation.gestures.PressGestureScope;
import androidx.compose.ui.geometry.Offset;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/** The press handler detectTapGestures uses when none is given (its own default is private): does nothing. */
final class NoPress {
    static final Function3<PressGestureScope, Offset, Continuation<? super Unit>, Object> NONE = (scope, offset, continuation) -> Unit.INSTANCE;
}
