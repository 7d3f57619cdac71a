/*
 * Same resume pattern for t.fetchCurrentWeather, which is re-entered with the stored this$0, null
 * as its middle argument, and this continuation.
 */
package com.jaldatro.safetyai_android.feature.main;

public final class ViewModelFContinuation extends ne.c_2 {
   public Object result;
   public int label;
   public final t this$0;

   public ViewModelFContinuation(t viewModel, ne.c_2 continuation) {
      super(continuation);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return t.fetchCurrentWeather(this.this$0, null, this);
   }
}
