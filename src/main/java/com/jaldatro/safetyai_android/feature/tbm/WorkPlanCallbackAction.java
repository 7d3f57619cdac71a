/*
 * Passes the captured work plan item to the selection callback when invoked.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import com.jaldatro.safetyai_android.feature.workplan.WorkPlanItem;

import kotlin.jvm.functions.Function1;

public final class WorkPlanCallbackAction implements we.a_2 { public final int mode; public final WorkPlanItem item; public final Function1 onSelected;
      public WorkPlanCallbackAction(int m,WorkPlanItem item,Function1 onSelected){this.mode=m;this.onSelected=onSelected;this.item=item;}
      @Override
      public final Object invoke(){
          // Either mode value calls onSelected with item and returns he.s_2.a; the callback's own
          // return value is dropped.
          switch(mode){case 0:onSelected.invoke(item);return he.s_2.a;default: onSelected.invoke(item);return he.s_2.a;}
      } }
