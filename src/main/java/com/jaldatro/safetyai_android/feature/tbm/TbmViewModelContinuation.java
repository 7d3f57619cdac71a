/*
 * Resumes TbmViewModel.refresh after a suspension.
 */
package com.jaldatro.safetyai_android.feature.tbm;

public final class TbmViewModelContinuation extends ne.c_2 { public final TbmViewModel viewModel; public int label; public Object result;
    public TbmViewModelContinuation(TbmViewModel vm, ne.c_2 completion){super(completion);viewModel=vm;}
    /**
     * Stores the resume value in result and sets the top bit of label before calling refresh with
     * this object.
     */
    @Override
    public final Object invokeSuspend(Object r) {this.result=r;this.label|=Integer.MIN_VALUE;return viewModel.refresh(this);}
}
