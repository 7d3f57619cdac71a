/*
 * Builds the title from source.one and the count, then draws it with m7_2.b.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import app.ui.common.DataSource;

import app.ui.m7_2;

// Title text with the count appended when it is positive.
public final class TbmTitleLambda implements we.o_2 {
    public final int count; public final DataSource source;
    public TbmTitleLambda(int count,DataSource source){this.count=count;this.source=source;}
    @Override
    public final Object invoke(Object composer, Object changed) { w0.p_2 c0=(w0.p_2)composer; int x=((Number)changed).intValue();
        // For a count of 3 the text is source.one, a space and 3. For 0 or any negative count, it
        // is source.one alone.
        if(c0.S(x&1,(x&3)!=2)){DataSource c=this.source;int d=count;m7_2.b((d>0)?c.one+" "+d:c.one,null,0L,c8.a0_2.B(13),null,null,null,0L,null,0L,0,false,0,0,null,c0,3072,0,131062);}
        else c0.V(); return he.s_2.a;}
}
