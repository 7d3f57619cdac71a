package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.jvm.functions.Function1;

public final class CctvCallbackAction implements we.a_2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final int value;

   /**
    * Kind 0 launches a pager effect on scope. Kind 1 forwards value to a callback.
    */
   public CctvCallbackAction(int value, g0.e_2 second, gf.a0_2 first) {
      this.kind = 0;
      this.first = first;
      this.second = second;
      this.value = value;
   }

   public CctvCallbackAction(int value, Function1 first, w0.y0_2 second) {
      this.kind = 1;
      this.first = first;
      this.value = value;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0: {
         gf.a0_2 scope = (gf.a0_2)this.first;
         g0.e_2 pagerState = (g0.e_2)this.second;
         // The effect is launched, not run inline, so invoke returns before the pager work
         // finishes.
         gf.d0_2.x(scope, null, new PagerSyncEffect(pagerState, this.value, null, 0), 3);
         break;
      }
      default: {
         Function1 callback = (Function1)this.first;
         w0.y0_2 state = (w0.y0_2)this.second;
         // The callback gets value first, and only then is state set to false.
         callback.invoke(this.value);
         state.setValue(Boolean.FALSE);
         break;
      }
      }

      return he.s_2.a;
   }
}
