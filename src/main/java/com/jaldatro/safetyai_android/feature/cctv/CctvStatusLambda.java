/*
 * Draws one text with a modifier when invoked with a composer. Kind 0 uses ChannelNameText and any
 * other kind uses captionText.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt;

public final class CctvStatusLambda implements we.o_2 {
   public final int kind;
   public final String text;
   public final i1.r_2 modifier;

   /**
    * changed is accepted but not kept. invoke always passes flags built from 1 and ignores
    * changedObject.
    */
   public CctvStatusLambda(String text, i1.r_2 modifier, int changed, int kind) {
      this.kind = kind;
      this.text = text;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      w0.p_2 composer = (w0.p_2)composerObject;
      switch(this.kind) {
      case 0:
         CctvScreenKt.ChannelNameText(this.text, this.modifier, composer, w0.x_2.E(1));
         break;
      default:
         LabProjectComposablesKt.captionText(this.text, this.modifier, composer, w0.x_2.E(1));
         break;
      }
      return he.s_2.a;
   }
}
