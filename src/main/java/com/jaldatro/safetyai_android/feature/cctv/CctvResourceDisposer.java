/*
 * Releases one captured object when its effect ends. kind picks what to call on it among sixteen
 * branches, 0 through 14 plus a default. The branches cover a WebRTC renderer, a MediaPlayer, an
 * activity's volume stream, an ExoPlayer, a boolean state, a text-to-speech engine, a launcher and
 * several view, dialog and popup holders. target is cast to the type its kind expects, so a
 * mismatched pair fails with a ClassCastException at dispose time.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import android.app.Activity;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.jaldatro.safetyai_android.feature.tbm.TbmSpeaker;

import i2.p1_2;

import org.webrtc.SurfaceViewRenderer;

import app.ui.i3_2;
import app.ui.z1_2;

public final class CctvResourceDisposer implements w0.h0_2 {
   public final int kind;
   public final Object target;

   public CctvResourceDisposer(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * This constructor fixes kind 1 for a MediaPlayer. The scope argument is not kept.
    */
   public CctvResourceDisposer(w0.i0_2 scope, MediaPlayer player) {
      this.kind = 1;
      this.target = player;
   }

   @Override
   public final void dispose() {
      switch(this.kind) {
      case 0: {
         SurfaceViewRenderer renderer = (SurfaceViewRenderer)this.target;
         // A null renderer means there is nothing to release, and the branch returns quietly.
         if(renderer != null) {
            renderer.release();
         }

         return;
      }
      case 1:
         // Any Throwable from release is handed to d8.s_2.i instead of propagating out of dispose.
         try {
            ((MediaPlayer)this.target).release();
         } catch (Throwable error) {
            d8.s_2.i(error);
         }

         return;
      case 2: {
         Activity activity = (Activity)this.target;
         if(activity != null) {
            activity.setVolumeControlStream(0);
         }

         return;
      }
      case 3:
         ((b5.h0_2)(ExoPlayer)this.target).Q();
         return;
      case 4:
         ((w0.y0_2)this.target).setValue(Boolean.FALSE);
         return;
      case 5: {
         // stop is called before shutdown, so any speech in progress is halted before the engine
         // is shut down.
         TextToSpeech tts = ((TbmSpeaker)this.target).tts;
         tts.stop();
         tts.shutdown();
         return;
      }
      case 6: {
         h.g_2 launcher = ((e.a_2)this.target).a;
         // An unset launcher throws instead of being skipped, so a missing launcher shows up at
         // dispose time.
         if(launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
         }

         launcher.b();
         return;
      }
      case 7:
         ((f0.y_2)this.target).d = null;
         return;
      case 8:
         ((f0.m0_2)this.target).c = null;
         return;
      case 9: {
         f0.i0_2 holder = (f0.i0_2)this.target;
         // The count is read once before the loop, so b runs exactly that many times even if b
         // changes the size of d.
         int count = holder.d.k();
         for(int index = 0; index < count; index++) {
            holder.b();
         }

         return;
      }
      case 10:
         ((p1_2)this.target).c.invoke();
         return;
      case 11: {
         i3.v_2 dialog = (i3.v_2)this.target;
         dialog.dismiss();
         dialog.r.d();
         return;
      }
      case 12: {
         i3.x_2 popup = (i3.x_2)this.target;
         popup.d();
         androidx.lifecycle.q0_2.i(popup, null);
         // removeViewImmediate takes the popup out of its window manager synchronously, after d
         // has run and the view-tree owner has been cleared.
         popup.x.removeViewImmediate(popup);
         return;
      }
      case 13:
         ((o0.g0_2)this.target).k();
         return;
      case 14: {
         z1_2 watcher = (z1_2)this.target;
         View view = watcher.c;
         // The layout listener is removed only while b records that it is present, and b is
         // cleared so a second dispose skips it. The attach-state listener is removed every time.
         if(watcher.b) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
            watcher.b = false;
         }

         view.removeOnAttachStateChangeListener(watcher);
         return;
      }
      default: {
         i3_2 sheet = (i3_2)this.target;
         sheet.dismiss();
         sheet.r.d();
         return;
      }
      }
   }
}
