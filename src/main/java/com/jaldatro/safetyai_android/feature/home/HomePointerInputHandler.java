/*
 * Pointer input handler that gives its six captured values to a new HomeSyncLoadingJob and runs
 * the job through v1_2.d on the pointer scope. If that call returns COROUTINE_SUSPENDED, the
 * marker is passed back so the caller suspends; otherwise the handler returns he.s_2.a.
 */
package com.jaldatro.safetyai_android.feature.home;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import gf.a0_2;

import kotlin.coroutines.Continuation;

import w0.y0_2;

import z.v1_2;

public final class HomePointerInputHandler implements PointerInputEventHandler {
    public final a0_2 scope;
    public final y0_2 dragState$delegate;
    public final w.c_2 pressed;
    public final Tile callbacks;
    public final x1.a_2 viewModel;
    public final we.a_2 onDrag;

    public HomePointerInputHandler(a0_2 scope, y0_2 dragState, w.c_2 pressed, Tile tile, x1.a_2 viewModel, we.a_2 onDrag) {
        this.scope = scope;
        this.dragState$delegate = dragState;
        this.pressed = pressed;
        this.callbacks = tile;
        this.viewModel = viewModel;
        this.onDrag = onDrag;
    }

    @Override
    public final Object invoke(b2.a0_2 pointerScope, Continuation continuation) {
        we.a_2 onDrag = this.onDrag;
        // The local names do not match the fields they copy: $$pressed holds scope, $$viewModel
        // holds pressed and mode holds viewModel. Only the argument order of the
        // HomeSyncLoadingJob constructor decides where each value goes.
        a0_2 $$pressed = this.scope;
        y0_2 $$dragState = this.dragState$delegate;
        w.c_2 $$viewModel = this.pressed;
        Tile $$callbacks = this.callbacks;
        x1.a_2 mode = this.viewModel;

        Object obj4 = v1_2.d(pointerScope, null, new HomeSyncLoadingJob($$pressed, $$dragState, $$viewModel, $$callbacks, mode, onDrag, null), null, continuation, 11);
        if (obj4 == me.a_2.COROUTINE_SUSPENDED) {
            return obj4;
        }
        return he.s_2.a;
    }
}
