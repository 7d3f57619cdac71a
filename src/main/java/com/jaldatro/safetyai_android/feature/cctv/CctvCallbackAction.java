/*
 * Two no-argument callbacks share this class, and each constructor fixes which one runs. Kind 0
 * scrolls a pager to a page in a new coroutine. Kind 1 passes an int to a callback and then sets a
 * boolean state to false.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.jvm.functions.Function1;

public final class CctvCallbackAction implements kotlin.jvm.functions.Function0 {
   /**
    * Only the constructors set this: 0 for the pager variant and 1 for the callback variant.
    * invoke treats every value other than 0 as the callback variant.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   public final int value;

   public CctvCallbackAction(int value, androidx.compose.foundation.pager.PagerState second, kotlinx.coroutines.CoroutineScope first) {
      this.kind = 0;
      this.first = first;
      this.second = second;
      this.value = value;
   }

   public CctvCallbackAction(int value, Function1 first, androidx.compose.runtime.MutableState second) {
      this.kind = 1;
      this.first = first;
      this.value = value;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0: {
         kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)this.first;
         androidx.compose.foundation.pager.PagerState pagerState = (androidx.compose.foundation.pager.PagerState)this.second;
         // launch returns at once and the scroll runs later in scope, so invoke does not wait for
         // the pager to reach page value.
         kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> PagerSyncEffectKt.scrollPagerToPage(pagerState, this.value, c));
         break;
      }
      default: {
         Function1 callback = (Function1)this.first;
         androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState)this.second;
         // The callback gets value boxed as an Integer. The state is set to false only after the
         // callback returns, and not at all if it throws.
         callback.invoke(this.value);
         state.setValue(Boolean.FALSE);
         break;
      }
      }

      return kotlin.Unit.INSTANCE;
   }
}
