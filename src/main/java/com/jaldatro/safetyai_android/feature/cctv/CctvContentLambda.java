/*
 * Three composable callbacks share this class, and kind picks one. Kind 0 lays out a device row
 * from two slot lambdas and a third built from the view model. Kind 1 draws one lab record row,
 * and any other kind draws a labelled value field. The generic first to fourth fields hold
 * different types for each kind, and invoke casts them back. A constructor call with the wrong
 * types for its kind therefore fails with a ClassCastException only when the callback is invoked.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.data.remote.dto.LabRecordEntryResponse;
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlComposeLambda;
import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt;
import com.jaldatro.safetyai_android.feature.lab.LabFormSpec;
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel;
import com.jaldatro.safetyai_android.feature.lab.draft.SafetyReportScreens;

public final class CctvContentLambda implements we.o_2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final boolean flag;
   public final Object fourth;

   public CctvContentLambda(Object first, Object second, Object third, boolean flag, Object fourth, int changed, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flag = flag;
      this.fourth = fourth;
   }

   /**
    * This constructor always builds kind 0. The seven-argument constructor lets the caller choose
    * the kind, and it does not keep its changed argument.
    */
   public CctvContentLambda(boolean flag, CctvDevice first, w0.y0_2 second, w0.y0_2 third, CctvViewModel2 fourth) {
      this.kind = 0;
      this.flag = flag;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      switch(this.kind) {
      case 0: {
         CctvDevice device = (CctvDevice)this.first;
         w0.y0_2 firstState = (w0.y0_2)this.second;
         w0.y0_2 secondState = (w0.y0_2)this.third;
         CctvViewModel2 viewModel = (CctvViewModel2)this.fourth;
         w0.p_2 composer = (w0.p_2)composerObject;
         int changed = (Integer)changedObject;
         // The check receives bit 0 of changed and whether the low two bits differ from 2; for
         // example, changed of 2 passes false. When S returns false, the whole body is skipped and
         // V is called instead.
         if(composer.S(changed & 1, (changed & 3) != 2)) {
            // Each branch calls a0 with its own key before the shared q(false) call. When flag is
            // true, those two calls are all that run and nothing else is drawn.
            if(!this.flag) {
               composer.a0(344436537);
               // The two row slots both use CctvRowSlotLambda and differ only in the state they
               // read and in their kind, 0 or 1. Each lambda goes through e1.i_2.d with its own
               // fixed key.
               t0.u_2.b(e1.i_2.d(-896895428, new CctvRowSlotLambda(device, firstState, 0), composer), null,
                     e1.i_2.d(-424555782, new CctvRowSlotLambda(device, secondState, 1), composer),
                     e1.i_2.d(-103733071, new AiControlComposeLambda(viewModel, 1), composer),
                     0.0F, null, null, composer, 3462, 242);
            } else {
               composer.a0(2073793757);
            }

            composer.q(false);
         } else {
            composer.V();
         }

         return he.s_2.a;
      }
      case 1: {
         LabFormSpec formSpec = (LabFormSpec)this.first;
         LabRecordEntryResponse entry = (LabRecordEntryResponse)this.second;
         Integer index = (Integer)this.third;
         we.a_2 onClick = (we.a_2)this.fourth;
         w0.p_2 composer = (w0.p_2)composerObject;
         // This branch does not check the incoming changed flags as kind 0 does. It passes a fixed
         // value built from 1, and the default branch passes one built from 55.
         LabComposablesKt.LabRecordRow(formSpec, entry, index, this.flag, onClick, composer, w0.x_2.E(1));
         break;
      }
      default: {
         String label = (String)this.first;
         String value = (String)this.second;
         SeldaRioViewModel viewModel = (SeldaRioViewModel)this.third;
         i1.r_2 modifier = (i1.r_2)this.fourth;
         w0.p_2 composer = (w0.p_2)composerObject;
         SafetyReportScreens.ValueField(label, value, viewModel, this.flag, modifier, composer, w0.x_2.E(55));
         break;
      }
      }
      return he.s_2.a;
   }
}
