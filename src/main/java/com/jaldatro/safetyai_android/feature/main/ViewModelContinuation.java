/*
 * Resume state for t.fetchWorkPlans: on resume it keeps the result, sets the sign bit of label and
 * calls t.fetchWorkPlans again with the stored this$0 and itself.
 */
package com.jaldatro.safetyai_android.feature.main;

public final class ViewModelContinuation extends ne.c_2 {
   public Object result;
   public int label;
   public final t this$0;

   public ViewModelContinuation(t viewModel, ne.c_2 continuation) {
      super(continuation);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return t.fetchWorkPlans(this.this$0, this);
   }
}
