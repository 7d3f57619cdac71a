package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.data.remote.dto.EventResponse;
import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt;

/**
 * Each constructor fixes kind. In kind 0, source is mc.g_2, payload an EventResponse and extra a
 * modifier. In kind 1, source and payload are strings and extra is e1.c_2.
 */
public final class CctvEventLambda implements we.o_2 {
   public final int kind;
   public final Object source;
   public final String label;
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final Object payload;
   public final boolean thirdFlag;
   public final Object extra;
   public final we.a_2 onClick;
   public final int changed;
   public final int defaults;

   public CctvEventLambda(mc.g_2 source, String label, boolean firstFlag, boolean secondFlag, EventResponse payload, boolean thirdFlag, i1.r_2 extra, we.a_2 onClick, int changed, int defaults) {
      this.kind = 0;
      this.source = source;
      this.label = label;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.payload = payload;
      this.thirdFlag = thirdFlag;
      this.extra = extra;
      this.onClick = onClick;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Arguments arrive in a different order from the fields. Kind 1 reads source as the first text
    * and payload as the second.
    */
   public CctvEventLambda(boolean firstFlag, String label, boolean secondFlag, String source, String payload, we.a_2 onClick, boolean thirdFlag, e1.c_2 extra, int changed, int defaults) {
      this.kind = 1;
      this.firstFlag = firstFlag;
      this.label = label;
      this.secondFlag = secondFlag;
      this.source = source;
      this.payload = payload;
      this.onClick = onClick;
      this.thirdFlag = thirdFlag;
      this.extra = extra;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      switch(this.kind) {
      case 0: {
         mc.g_2 target = (mc.g_2)this.source;
         EventResponse event = (EventResponse)this.payload;
         i1.r_2 modifier = (i1.r_2)this.extra;
         w0.p_2 composer = (w0.p_2)composerObject;
         // changed is passed with its lowest bit set, and defaults passes through unchanged. Kind
         // 1 does the same.
         CameraTilesKt.CameraTile(target, this.label, this.firstFlag, this.secondFlag, event, this.thirdFlag, modifier, this.onClick, composer, w0.x_2.E(this.changed | 1), this.defaults);
         break;
      }
      default: {
         String firstText = (String)this.source;
         String secondText = (String)this.payload;
         e1.c_2 content = (e1.c_2)this.extra;
         w0.p_2 composer = (w0.p_2)composerObject;
         LabComposablesKt.LabStateContent(this.firstFlag, this.label, this.secondFlag, firstText, secondText, this.onClick, this.thirdFlag, content, composer, w0.x_2.E(this.changed | 1), this.defaults);
         break;
      }
      }
      return he.s_2.a;
   }
}
