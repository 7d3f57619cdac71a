/*
 * Packages a call to ProjectScreenViewModel.loadProject for one project code as a two-argument
 * coroutine body. Four variants exist, and every one of them runs the same steps: d8.s_2.L on the
 * incoming result, then loadProject. invoke builds a fresh instance through create and runs its
 * invokeSuspend at once with he.s_2.a.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import kotlin.coroutines.Continuation;

public final class ProjectRequestCoroutine extends ne.i_2 implements we.o_2 {
    public final int variant;
    public final ProjectScreenViewModel viewModel;
    public final String projectCode;

    public ProjectRequestCoroutine(ProjectScreenViewModel viewModel, String str, Continuation continuation, int i) {
        // The 2 passed up is the arity of the function this coroutine body implements, matching
        // the two-argument invoke below.
        super(2, continuation);
        this.variant = i;
        this.viewModel = viewModel;
        this.projectCode = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch copies viewModel, projectCode and the variant into a new instance bound to
        // the given continuation. The obj argument is not used, and any variant above 2, or below
        // 0, maps to 3.
        switch (this.variant) {
            case 0:
                return new ProjectRequestCoroutine(this.viewModel, this.projectCode, continuation, 0);
            case 1:
                return new ProjectRequestCoroutine(this.viewModel, this.projectCode, continuation, 1);
            case 2:
                return new ProjectRequestCoroutine(this.viewModel, this.projectCode, continuation, 2);
            default:
                return new ProjectRequestCoroutine(this.viewModel, this.projectCode, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a gf.a0_2, or the cast throws ClassCastException. The work runs on the new
        // instance, so this instance's state is left untouched.
        return ((ProjectRequestCoroutine) create((gf.a0_2) obj, (Continuation) obj2)).invokeSuspend(he.s_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // All branches are identical. Each returns he.s_2.a right after loadProject, without
        // returning the COROUTINE_SUSPENDED marker.
        switch (this.variant) {
            case 0:
                me.a_2 coroutineSingletons = me.a_2.COROUTINE_SUSPENDED;
                // Runs on the incoming result before loadProject is called.
                d8.s_2.L(obj);
                this.viewModel.loadProject(this.projectCode);
                return he.s_2.a;
            case 1:
                me.a_2 coroutineSingletons2 = me.a_2.COROUTINE_SUSPENDED;
                d8.s_2.L(obj);
                this.viewModel.loadProject(this.projectCode);
                return he.s_2.a;
            case 2:
                me.a_2 coroutineSingletons3 = me.a_2.COROUTINE_SUSPENDED;
                d8.s_2.L(obj);
                this.viewModel.loadProject(this.projectCode);
                return he.s_2.a;
            default:
                me.a_2 coroutineSingletons4 = me.a_2.COROUTINE_SUSPENDED;
                d8.s_2.L(obj);
                this.viewModel.loadProject(this.projectCode);
                return he.s_2.a;
        }
    }
}
