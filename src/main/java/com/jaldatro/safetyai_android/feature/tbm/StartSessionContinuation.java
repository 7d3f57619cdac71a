/*
 * Resumes TbmViewModel.startSession after a suspension, keeping the resume value and a label
 * between calls.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import app.network.ErrorResponse;

public final class StartSessionContinuation extends ne.c_2 {
    public final TbmViewModel viewModel; public int label; public Object r; public ErrorResponse exx; public we.o_2 action;
    public StartSessionContinuation(TbmViewModel vm, ne.c_2 completion){super(completion);this.viewModel=vm;}
    /**
     * Stores the incoming value in r and sets the top bit of label before re-entering startSession
     * with this object and a null argument.
     */
    @Override
    public final Object invokeSuspend(Object o){this.r=o;this.label|=Integer.MIN_VALUE; return TbmViewModel.startSession(viewModel,null,this);}
}
