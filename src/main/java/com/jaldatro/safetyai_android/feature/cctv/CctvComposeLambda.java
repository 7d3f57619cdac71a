package com.jaldatro.safetyai_android.feature.cctv;

/**
 * All three kinds render the same CameraSection. The changed argument is not stored, and each call
 * passes w0.x_2.E(1).
 */
public final class CctvComposeLambda implements we.o_2 {
   public final int kind;
   public final CctvDevice device;
   public final i1.r_2 modifier;

   public CctvComposeLambda(CctvDevice device, i1.r_2 modifier, int changed, int kind) {
      this.kind = kind;
      this.device = device;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      w0.p_2 composer = (w0.p_2)composerObject;
      switch(this.kind) {
      case 0:
         CctvScreenKt.CameraSection(this.device, this.modifier, composer, w0.x_2.E(1));
         break;
      case 1:
         CctvScreenKt.CameraSection(this.device, this.modifier, composer, w0.x_2.E(1));
         break;
      default:
         CctvScreenKt.CameraSection(this.device, this.modifier, composer, w0.x_2.E(1));
         break;
      }
      return he.s_2.a;
   }
}
