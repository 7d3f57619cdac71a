/*
 * Runs cleanup when a disposable effect ends, with two kinds of cleanup. Kind 0 detaches a WebRTC
 * renderer from the current video track. It then hands the stream player to the manager for
 * release, unless a release for that stream id is already pending. Any other kind unregisters a
 * lifecycle observer, calls replay on the player view model and releases an ExoPlayer.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import androidx.media3.exoplayer.ExoPlayer;

import com.jaldatro.safetyai_android.feature.edu.LifecycleCallback;
import com.jaldatro.safetyai_android.feature.edu.EduPlayerViewModel;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import androidx.compose.runtime.State;

public final class CctvDisposableEffect implements androidx.compose.runtime.DisposableEffectResult {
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
         // Any exception from the casts, the state read or removeSink is caught here, so detaching
         // the sink can never stop the player release below.
         try {
            SurfaceViewRenderer renderer = (SurfaceViewRenderer)this.first;
            if(renderer != null) {
               // The state is read at dispose time, so the sink is removed from whatever track is
               // current now, not from the track present when the effect started.
               VideoTrack track = (VideoTrack)((State)this.third).getValue();
               if(track != null) {
                  track.removeSink(renderer);
               }
            }
         } catch (Exception ignored) {
         }

         app.webrtc.WhepPlayer player = (app.webrtc.WhepPlayer)this.second;
         if(player != null) {
            app.webrtc.WebRtcManager manager = (app.webrtc.WebRtcManager)this.fourth;
            String streamId = player.getChannel();
            // The check and the put both happen under manager.getLock(), so pendingReleases gains
            // at most one job per stream id. Repeat disposes for the same id add nothing.
            synchronized(manager.getLock()) {
               if(!manager.getPendingReleases().containsKey(streamId)) {
                  manager.release(player);
               }
            }
         }
         return;
      }
      // The lifecycle observer is removed first, replay is called on the view model next, and the
      // ExoPlayer is released last.
      default:
         ((androidx.lifecycle.LifecycleOwner)this.first).getLifecycle().removeObserver((LifecycleCallback)this.second);
         ((EduPlayerViewModel)this.third).replay();
         ((ExoPlayer)this.fourth).release();
         return;
      }
   }
}
