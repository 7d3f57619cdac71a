/*
 * Captures a device and a modifier so that a later call with a composer can draw CameraDetail for
 * them. The kind field only selects a switch branch.
 */
package com.jaldatro.safetyai_android.feature.cctv;

/**
 * All three kinds render the same CameraSection. The changed argument is not stored, and each call
 * passes androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
 */
public final class CctvComposeLambda implements kotlin.jvm.functions.Function2 {
   /**
    * Several call sites can share this class through kind. Any value, including one above 1, still
    * reaches a CameraDetail call.
    */
   public final int kind;
   public final CctvDevice device;
   public final androidx.compose.ui.Modifier modifier;

   public CctvComposeLambda(CctvDevice device, androidx.compose.ui.Modifier modifier, int changed, int kind) {
      this.kind = kind;
      this.device = device;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      // Only the composer argument is used. The incoming changed flags in the second argument are
      // ignored, so the flags passed on never depend on the caller.
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObject;
      switch(this.kind) {
      case 0:
         CctvScreenKt.CameraDetail(this.device, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      case 1:
         CctvScreenKt.CameraDetail(this.device, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      default:
         CctvScreenKt.CameraDetail(this.device, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
         break;
      }
      return kotlin.Unit.INSTANCE;
   }
}
