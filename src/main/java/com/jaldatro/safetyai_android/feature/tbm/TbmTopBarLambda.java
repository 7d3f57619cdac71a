/*
 * Draws part of the TBM screen's top bar from two state holders: the screen's ui state and the
 * current stage. The title mode reads both holders to build its text. The full bar wraps the title
 * and the actions as composables, passes the ui state to the title and both holders to the
 * actions, and colours the bar from the theme palette. Either way the bar reflects whatever the
 * holders contain when it is drawn.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import com.jaldatro.safetyai_android.app.SwitchableComposable;
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioContentKt;

import app.compose.lambda.ComposeLambdaDispatcher;

import app.ui.m7_2;
import app.ui.p7_2;
import app.ui.q7_2;

import app.theme.ColorPalette;
import app.theme.ThemeTokens;

import w0.l2_2;

// Top bar pieces: 0 = title text, otherwise the whole top app bar.
public final class TbmTopBarLambda implements we.o_2 { public final w0.y0_2 uiState; public final w0.y0_2 stageState; public final int mode;
    public TbmTopBarLambda(w0.y0_2 uiState,w0.y0_2 stageState,int mode){this.mode=mode;this.uiState=uiState;this.stageState=stageState;}
    @Override
    public final Object invoke(Object composer, Object changed) {
        he.s_2 r=he.s_2.a;
        l2_2 stage=this.stageState;
        w0.y0_2 state=this.uiState;
        // changed is cast to Integer and unboxed, so a null or non-Integer value throws.
        w0.p_2 cmp=(w0.p_2)composer; int n=(Integer)changed;
        switch(this.mode){
          // The second argument to k0.i0_2.h is " · " followed by the stage label only while the
          // phase is ACTIVE, and an empty string in any other phase.
          case 0:if(cmp.S(n&1,(n&3)!=2)){m7_2.b(k0.i0_2.h("TBM 이행",((TbmUiState)state.getValue()).phase==TbmPhase.ACTIVE?" \u00b7 ".concat(((TbmStage)stage.getValue()).label):""),null,0L,0L,null,null,null,0L,null,0L,0,false,0,0,null,cmp,0,0,131070);}else cmp.V();break;
          // Title and actions are each wrapped with e1.i_2.d under a fixed key. Colours take
          // palette.primary and palette.background, and the navigation icon comes from
          // TbmScenarioContentKt.
          default:if(cmp.S(n&1,(n&3)!=2)){e1.c_2 title=e1.i_2.d(-1362589458,new SwitchableComposable(16,state),cmp); e1.c_2 actions=e1.i_2.d(-341021597,new ComposeLambdaDispatcher(15,state,stage),cmp); float height=q7_2.a; ColorPalette palette=ThemeTokens.palette; p7_2 colors=q7_2.b(palette.primary,0L,palette.background,0L,cmp,22); t0.u_2.b(title,null,TbmScenarioContentKt.navigationIcon,actions,0.0F,null,colors,cmp,3462,178);}
            else {cmp.V();}break;}
         return r;}
}
