/*
 * Ten coroutine bodies share this class, each working on one captured target, and kind picks the
 * body. invoke calls create to build a fresh instance with the same target and kind for the given
 * continuation, then runs invokeSuspend on that new instance. Among the bodies: one moves a player
 * state from IDLE to CONNECTING and launches a job, one decodes a Base64 image, and one logs a
 * guide's fields. Others show a dialog, read one value from a stream and update flags on a cache
 * under its lock.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.jaldatro.safetyai_android.data.remote.dto.TbmGuide;
import com.jaldatro.safetyai_android.data.remote.dto.TbmProcedure;

import java.io.IOException;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class CctvSuspendLambda extends ne.i_2 implements we.o_2 {
   public final int kind;
   public final Object target;

   public CctvSuspendLambda(Object target, Continuation continuation, int kind) {
      // The 2 passed to the superclass matches the two arguments that invoke takes.
      super(2, continuation);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Every kind outside 0 to 8 is rebuilt as kind 9, so an out-of-range kind becomes 9 after
      // the first create.
      switch(this.kind) {
      case 0:
         return new CctvSuspendLambda((hd.h_2)this.target, continuation, 0);
      case 1:
         return new CctvSuspendLambda((String)this.target, continuation, 1);
      case 2:
         return new CctvSuspendLambda((TbmGuide)this.target, continuation, 2);
      case 3:
         return new CctvSuspendLambda((we.a_2)this.target, continuation, 3);
      case 4:
         return new CctvSuspendLambda((dd.h0_2)this.target, continuation, 4);
      case 5:
         return new CctvSuspendLambda((fd.q_2)this.target, continuation, 5);
      case 6:
         return new CctvSuspendLambda((i3.v_2)this.target, continuation, 6);
      case 7:
         return new CctvSuspendLambda((sb.g_2)this.target, continuation, 7);
      case 8:
         return new CctvSuspendLambda((t8.d_2)this.target, continuation, 8);
      default:
         return new CctvSuspendLambda((ab.a_2)this.target, continuation, 9);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The body runs on the freshly created instance, never on this one, so each invoke starts
      // from a new continuation.
      CctvSuspendLambda lambda = (CctvSuspendLambda)this.create((gf.a0_2)scope, (Continuation)completion);
      he.s_2 unit = he.s_2.a;
      // Kinds 1, 7 and 8 return whatever invokeSuspend returns, so the decoded image or the read
      // value reaches the caller. The other listed kinds drop the result and return unit, and the
      // default returns null.
      switch(this.kind) {
      case 0:
         lambda.invokeSuspend(unit);
         return unit;
      case 1:
         return lambda.invokeSuspend(unit);
      case 2:
         lambda.invokeSuspend(unit);
         return unit;
      case 3:
         lambda.invokeSuspend(unit);
         return unit;
      case 4:
         lambda.invokeSuspend(unit);
         return unit;
      case 5:
         lambda.invokeSuspend(unit);
         return unit;
      case 6:
         lambda.invokeSuspend(unit);
         return unit;
      case 7:
         return lambda.invokeSuspend(unit);
      case 8:
         return lambda.invokeSuspend(unit);
      default:
         lambda.invokeSuspend(unit);
         return null;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         switch(this.kind) {
         case 0: {
            d8.s_2.L(result);
            hd.h_2 player = (hd.h_2)this.target;
            if(player != null) {
               kf.o0_2 state = player.d;
               // Only an IDLE player moves to CONNECTING and gets a new job stored in k. In any
               // other state the player is left alone, so calls made after the first one leave it
               // unchanged.
               if(state.getValue() == hd.b_2.IDLE) {
                  state.k(null, hd.b_2.CONNECTING);
                  player.k = gf.d0_2.x(player.h, null, new hd.g_2(player, null), 3);
               }
            }
            return he.s_2.a;
         }
         case 1: {
            String data = (String)this.target;
            d8.s_2.L(result);
            p1.f_2 image = null;
            // Decodes a Base64 image, dropping any data-URI prefix; failures yield null
            try {
               if(ef.h_2.Y(data, "base64,", false)) {
                  data = ef.h_2.x0(data, "base64,", data);
               }
               if(!ef.h_2.j0(data)) {
                  // Flag 0 is Base64.DEFAULT. decodeByteArray returns null for bytes it cannot
                  // read as an image, which leaves image null. A malformed string throws and is
                  // caught below, which also yields null.
                  byte[] bytes = Base64.decode(data, 0);
                  Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                  if(bitmap != null) {
                     image = new p1.f_2(bitmap);
                  }
               }
            } catch (Exception ignored) {
            }
            return image;
         }
         case 2: {
            d8.s_2.L(result);
            TbmGuide guide = (TbmGuide)this.target;
            String flowImageUrl = guide.getFlowImageUrl();
            // A null URL is logged as the text (null) instead of being skipped, and a null
            // procedure list counts as 0. With all three fields null, the values logged are
            // (null), (null) and 0.
            String flowImageText = flowImageUrl == null ? "(null)" : flowImageUrl;
            String sourcePageUrl = guide.getSourcePageUrl();
            String sourcePageText = sourcePageUrl != null ? sourcePageUrl : "(null)";
            List<TbmProcedure> procedures = guide.getProcedures();
            int procedureCount = procedures != null ? procedures.size() : 0;
            Log.i("TbmBriefing", u4.b_2.l("flow_image_url=", flowImageText, " source_page_url=", sourcePageText, " procedures=").append(procedureCount).toString());
            return he.s_2.a;
         }
         case 3:
            d8.s_2.L(result);
            ((we.a_2)this.target).invoke();
            return he.s_2.a;
         case 4:
            d8.s_2.L(result);
            dd.h0_2.b((dd.h0_2)this.target);
            return he.s_2.a;
         case 5: {
            d8.s_2.L(result);
            fd.q_2 controller = (fd.q_2)this.target;
            controller.h(fd.g_2.HD_720, controller.b.a());
            return he.s_2.a;
         }
         case 6:
            d8.s_2.L(result);
            ((i3.v_2)this.target).show();
            return he.s_2.a;
         case 7: {
            d8.s_2.L(result);
            // The int from read is boxed and becomes the result of invoke for this kind.
            int read = ((sb.g_2)this.target).q(1).read();
            return new Integer(read);
         }
         case 8: {
            d8.s_2.L(result);
            t8.d_2 cache = (t8.d_2)this.target;
            // Every check and update below holds the cache's monitor, so they cannot interleave
            // with other code synchronized on the same object.
            synchronized(cache) {
               // Nothing runs unless v is set and w is clear. Both flags are read under the lock.
               if(!cache.v || cache.w) {
                  return he.s_2.a;
               }
               try {
                  // Lets the IOException handler compile; the callee declares no checked exceptions
                  if(false) {
                     throw (IOException)null;
                  }
                  cache.Q();
               } catch (IOException e) {
                  cache.x = true;
               }
               try {
                  if(false) {
                     throw (IOException)null;
                  }
                  // S runs only once s reaches 2000. For example, s of 1999 skips it and s of 2000
                  // runs it.
                  if(cache.s >= 2000) {
                     cache.S();
                  }
               } catch (IOException e) {
                  // If S fails, y is set, t is replaced, and the exception is not rethrown, so
                  // this body still returns unit.
                  cache.y = true;
                  cache.t = hg.b_2.b(new hg.g_2());
               }
            }
            return he.s_2.a;
         }
         default:
            d8.s_2.L(result);
            return null;
         }
      } catch (Throwable thrown) {
         // Any exception from a body leaves through sneakyThrow unwrapped, so the caller sees its
         // original type, whether checked or not.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from the callees without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
