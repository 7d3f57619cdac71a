package com.jaldatro.safetyai_android.feature.cctv;

import androidx.media3.exoplayer.ExoPlayer;

import com.jaldatro.safetyai_android.feature.edu.EduPlayerObserver;
import com.jaldatro.safetyai_android.feature.edu.EduPlayerViewModel;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import w0.l2_2;

/**
 * A dispose callback whose four slots mean different things per kind. Kind 0 is a renderer,
 * player, track state and manager. Any other kind is a lifecycle owner, observer, view model and
 * ExoPlayer.
 */
public final class CctvDisposableEffect implements w0.h0_2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public CctvDisposableEffect(Object first, Object second, Object third, Object fourth, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final void dispose() {
      switch(this.kind) {
      case 0: {
         // Detaching the sink is best effort. Any exception is swallowed so the player cleanup
         // below still runs.
         try {
            SurfaceViewRenderer renderer = (SurfaceViewRenderer)this.first;
            if(renderer != null) {
               VideoTrack track = (VideoTrack)((l2_2)this.third).getValue();
               if(track != null) {
                  track.removeSink(renderer);
               }
            }
         } catch (Exception ignored) {
         }

         hd.h_2 player = (hd.h_2)this.second;
         if(player != null) {
            hd.a_2 manager = (hd.a_2)this.fourth;
            String streamId = player.a;
            // The check and the put both happen under manager.f, so h gains at most one job per
            // stream id. Repeat disposes for the same id add nothing.
            synchronized(manager.f) {
               if(!manager.h.containsKey(streamId)) {
                  manager.h.put(streamId, gf.d0_2.x(manager.i, null, new gd.a_2(manager, streamId, null, 2), 3));
               }
            }
         }
         return;
      }
      default:
         ((androidx.lifecycle.v_2)this.first).getLifecycle().c((EduPlayerObserver)this.second);
         ((EduPlayerViewModel)this.third).replay();
         ((b5.h0_2)(ExoPlayer)this.fourth).Q();
         return;
      }
   }
}
