/*
 * Zero-argument callback that reads a channel card's PTT group id and work plan id and passes both
 * to a two-argument onWorkPlan callback. The constructor used decides the mode, since both take
 * the same two objects in swapped order.
 */
package com.jaldatro.safetyai_android.feature.main;

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;

public final class OnWorkPlanLambda implements kotlin.jvm.functions.Function0 {
   // 0 passes the plan id even when missing; 1 only calls back when a plan id exists.
   public final int mode;
   public final ChannelCardData model;
   public final kotlin.jvm.functions.Function2 onWorkPlan;

   public OnWorkPlanLambda(ChannelCardData model, kotlin.jvm.functions.Function2 onWorkPlan) {
      this.mode = 1;
      this.model = model;
      this.onWorkPlan = onWorkPlan;
   }

   /**
    * Argument order alone selects mode 0 here, so swapping the two arguments at a call site
    * changes the behaviour.
    */
   public OnWorkPlanLambda(kotlin.jvm.functions.Function2 onWorkPlan, ChannelCardData model) {
      this.mode = 0;
      this.onWorkPlan = onWorkPlan;
      this.model = model;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            {
               // A card with no work plan still produces a call of the form onWorkPlan(groupId,
               // null).
               String grpId = this.model.getPttGroup().getId();
               WorkPlanResponse workPlan = this.model.getWorkPlan();
               String workPlanId = workPlan != null ? workPlan.getId() : null;
               onWorkPlan.invoke(grpId, workPlanId);
               return kotlin.Unit.INSTANCE;
            }
         default:
            {
               WorkPlanResponse workPlan = this.model.getWorkPlan();
               // The plan and its id are checked before the group id is read, so a plan whose id
               // is null triggers no call and still returns Unit.
               if (workPlan != null) {
                  String workPlanId = workPlan.getId();
                  if (workPlanId != null) {
                     String grpId = this.model.getPttGroup().getId();
                     onWorkPlan.invoke(grpId, workPlanId);
                  }
               }
               return kotlin.Unit.INSTANCE;
            }
      }
   }
}
