/*
 * Holds three function bodies chosen by variant, all sharing one view model of type n. Variants 0
 * and 1 take a p_2 and an Integer flag word, keep a RenneViaClickHandler across calls through the
 * p_2 methods, and pass it with an icon content to q4_2.m. Any other variant treats its two
 * Integer arguments as a preview width and height, writes them onto the stream's preview target
 * and logs them.
 */
package com.jaldatro.safetyai_android.feature.rennevia;

import android.util.Log;

import he.s_2;

import app.ui.q4_2;

import w0.p_2;

import fn.o_2;

public final class RenneViaScreenLambda
    implements o_2 {
  // Selects which lambda body runs.
  public final int variant;

  public final n viewModel;

  public RenneViaScreenLambda(n viewModel, int variant) {
    this.variant = variant;
    this.viewModel = viewModel;
  }

  @Override public final Object invoke(Object obj0, Object obj1) {
    switch (variant) {
      case 0: {
        p_2 composer = (p_2) obj0;
        int changed = (Integer) obj1;
        // S gets bit 0 of changed and whether the low two bits equal 2. For changed = 2 the second
        // argument is false, and for changed = 3 it is true; when S returns false only V runs.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
          n model = viewModel;
          boolean modelChanged = composer.h(model);
          Object onClick = composer.P();
          // A new handler built with argument 2 is stored through l0 only when h reports the model
          // changed or P returns w0.l_2.a; otherwise the object P returned is passed on as is.
          if (modelChanged || onClick == w0.l_2.a) {
            onClick = new RenneViaClickHandler(model, 2);
            composer.l0(onClick);
          }
          q4_2.m((we.a_2) onClick, null, false, null, null, null, RenneViaComposables.actionIconContent, composer, 805306368, 510);
        } else {
          composer.V();
        }
        return s_2.a;
      }
      case 1: {
        p_2 composer = (p_2) obj0;
        int changed = (Integer) obj1;
        if (composer.S(changed & 1, (changed & 3) != 2)) {
          n model = viewModel;
          boolean modelChanged = composer.h(model);
          Object onClick = composer.P();
          if (modelChanged || onClick == w0.l_2.a) {
            // Same steps as variant 0, but the handler is built with 1 and the navigation icon
            // content is passed.
            onClick = new RenneViaClickHandler(model, 1);
            composer.l0(onClick);
          }
          q4_2.m((we.a_2) onClick, null, false, null, null, null, RenneViaComposables.navigationIconContent, composer, 805306368, 510);
        } else {
          composer.V();
        }
        return s_2.a;
      }
      default: {
        int width = (Integer) obj0;
        int height = (Integer) obj1;
        za.b_2 stream = viewModel.streamManager.stream;
        // If the stream or its e target is null, the size is not stored, yet the log line still
        // reports it, for example "1280x720".
        if (stream != null) {
          cb.d_2 previewTarget = stream.e;
          if (previewTarget != null) {
            previewTarget.v = width;
            previewTarget.w = height;
          }
        }
        Log.i("StreamManager", "Preview resolution updated: " + width + "x" + height);
        return s_2.a;
      }
    }
  }
}
