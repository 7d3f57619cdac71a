/*
 * Repeats a composable call with the exact arguments captured for it. Kind 0 calls
 * MonitorCameraTile and kind 1 calls LabStateContent. Both pass the captured changed flags through
 * updateChangedFlags with bit 0 set, and they forward defaults unchanged.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.data.remote.dto.EventResponse;
import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt;

/**
 * Each constructor fixes kind. In kind 0, source is app.stream.StreamTarget, payload an EventResponse and extra a
 * modifier. In kind 1, source and payload are strings and extra is kotlin.jvm.functions.Function2.
 */
public final class CctvEventLambda implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final Object source;
   public final String label;
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final Object payload;
   public final boolean thirdFlag;
   public final Object extra;
   public final kotlin.jvm.functions.Function0 onClick;
   /**
    * These are the caller's changed flags. invoke ORs in 1 before calling updateChangedFlags, so a
    * stored 6 is passed as updateChangedFlags(7), and a stored 7 stays 7.
    */
   public final int changed;
   /**
    * Passed unchanged as the last argument of whichever callee runs.
    */
   public final int defaults;

   public CctvEventLambda(app.stream.StreamTarget source, String label, boolean firstFlag, boolean secondFlag, EventResponse payload, boolean thirdFlag, androidx.compose.ui.Modifier extra, kotlin.jvm.functions.Function0 onClick, int changed, int defaults) {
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
    * The parameter order differs from the kind 0 constructor: a boolean comes first, and source
    * and payload are plain strings. The shared Object fields hold both shapes.
    */
   public CctvEventLambda(boolean firstFlag, String label, boolean secondFlag, String source, String payload, kotlin.jvm.functions.Function0 onClick, boolean thirdFlag, kotlin.jvm.functions.Function2 extra, int changed, int defaults) {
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
      // changedObject is never read. The flags come only from the captured changed field.
      switch(this.kind) {
      case 0: {
         app.stream.StreamTarget target = (app.stream.StreamTarget)this.source;
         EventResponse event = (EventResponse)this.payload;
         androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier)this.extra;
         androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObject;
         // The arguments follow the order the kind 0 constructor took them in. Three booleans sit
         // next to each other, so swapping them at construction would pass them swapped here with
         // no error.
         CctvScreensKt.MonitorCameraTile(target, this.label, this.firstFlag, this.secondFlag, event, this.thirdFlag, modifier, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
         break;
      }
      default: {
         String firstText = (String)this.source;
         String secondText = (String)this.payload;
         kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2)this.extra;
         androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObject;
         // The order matches the kind 1 constructor, with firstFlag, label and secondFlag first.
         // The captured Function2 becomes the content argument.
         LabComposablesKt.LabStateContent(this.firstFlag, this.label, this.secondFlag, firstText, secondText, this.onClick, this.thirdFlag, content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
         break;
      }
      }
      return kotlin.Unit.INSTANCE;
   }
}
