/*
 * Captures arguments for one of two composables and draws it when invoked with a composer. Kind 0
 * shows CameraGroupCard for a device, and kind 1 shows StatusOptionRow for two strings. The
 * callback field holds a different function type for each kind, and invoke casts it back.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.feature.lab.draft.SafetyReportScreens;

import kotlin.jvm.functions.Function1;

public final class CctvPanelLambda implements we.o_2 {
   public final int kind;
   public final Object first;
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final Object second;
   /**
    * Holds the no-argument click callback in kind 0 and the one-argument select callback in kind
    * 1.
    */
   public final he.c_2 callback;

   public CctvPanelLambda(CctvDevice first, boolean firstFlag, boolean secondFlag, i1.r_2 second, we.a_2 callback, int changed) {
      this.kind = 0;
      this.first = first;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.second = second;
      this.callback = callback;
   }

   /**
    * Here first and second are both strings, unlike kind 0, where second is the modifier. Both
    * constructors drop their changed argument.
    */
   public CctvPanelLambda(String first, String second, boolean firstFlag, boolean secondFlag, Function1 callback, int changed) {
      this.kind = 1;
      this.first = first;
      this.second = second;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      switch(this.kind) {
      case 0: {
         CctvDevice device = (CctvDevice)this.first;
         i1.r_2 modifier = (i1.r_2)this.second;
         we.a_2 onClick = (we.a_2)this.callback;
         w0.p_2 composer = (w0.p_2)composerObject;
         // Fixed flags built from 1 are forwarded instead of the caller's flags. Kind 1 uses 55.
         CctvScreenKt.CameraGroupCard(device, this.firstFlag, this.secondFlag, modifier, onClick, composer, w0.x_2.E(1));
         break;
      }
      default: {
         String label = (String)this.first;
         String value = (String)this.second;
         Function1 onSelect = (Function1)this.callback;
         w0.p_2 composer = (w0.p_2)composerObject;
         SafetyReportScreens.StatusOptionRow(label, value, this.firstFlag, this.secondFlag, onSelect, composer, w0.x_2.E(55));
         break;
      }
      }
      return he.s_2.a;
   }
}
