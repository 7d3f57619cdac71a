/*
 * Shows a work plan item's title in one fixed style, using the same code for either mode.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import com.jaldatro.safetyai_android.feature.workplan.WorkPlanItem;

import app.ui.m7_2;

public final class TbmHeaderLambda implements we.o_2 {
    public final WorkPlanItem item; public final int mode;
    public TbmHeaderLambda(WorkPlanItem item, int m){ mode=m; this.item=item; }
    @Override
    public final Object invoke(Object composer, Object changed){
        // The low bits of changed gate the draw. An x of 3 gives c0.S(1, true) and draws
        // item.title with m7_2.b. An x of 2 gives c0.S(0, false). Whenever S returns false, c0.V()
        // runs instead.
        switch(mode){case 0: w0.p_2 c0=(w0.p_2)composer; int x=((Number)changed).intValue(); if(c0.S(x&1,(x&3)!=2)){m7_2.b(this.item.title,null,0L,c8.a0_2.B(13),null,null,null,0L,null,0L,0,false,0,0,null,c0,3072,0,131062);}else c0.V(); return he.s_2.a;
             default: w0.p_2 c1=(w0.p_2)composer; int x1=((Number)changed).intValue(); if(c1.S(x1&1,(x1&3)!=2)){m7_2.b(this.item.title,null,0L,c8.a0_2.B(13),null,null,null,0L,null,0L,0,false,0,0,null,c1,3072,0,131062);}else c1.V(); return he.s_2.a;}
    }
}
