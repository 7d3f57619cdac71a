/*
 * Draws the span between two ints as text through m7_2.b, shown as a single number when both ends
 * match. When S returns false, nothing is drawn and V is called instead.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import app.ui.m7_2;

public final class CctvRangeTextLambda implements we.o_2 {
   public final int from;
   public final int to;

   public CctvRangeTextLambda(int from, int to) {
      this.from = from;
      this.to = to;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      w0.p_2 composer = (w0.p_2)composerObject;
      int changed = (Integer)changedObject;
      if(composer.S(changed & 1, (changed & 3) != 2)) {
         int from = this.from;
         int to = this.to;
         // For example, from 3 and to 7 gives "3~7", while from 5 and to 5 gives "5". The ends are
         // not ordered first, so from 7 and to 3 gives "7~3".
         m7_2.b(from == to ? String.valueOf(from) : from + "~" + to, null, 0L, c8.a0_2.B(15), null, null, null, 0L, null, 0L, 0,
               false, 0, 0, null, composer, 3072, 0, 131062);
      } else {
         composer.V();
      }

      return he.s_2.a;
   }
}
