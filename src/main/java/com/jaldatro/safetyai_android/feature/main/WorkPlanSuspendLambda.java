/*
 * Suspendable two-argument block that hands a work plan's id and an IxdaZa value to
 * IxdaZaStore.update. kind is fixed at construction and copied by create, so each fresh instance
 * keeps the plan, the requirement and the kind of the instance it came from. invoke builds such a
 * copy bound to the given continuation, runs invokeSuspend on it once with he.s_2.a, and returns
 * that same value.
 */
package com.jaldatro.safetyai_android.feature.main;

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;

import gf.a0_2;

import kf.o0_2;

import kotlin.coroutines.Continuation;

import app.ixdaza.IxdaZa;
import app.ixdaza.IxdaZaStore;

public final class WorkPlanSuspendLambda extends ne.i_2 implements we.o_2 {
    public final int kind;
    public final WorkPlanResponse plan;
    public final IxdaZa requirement;

    public WorkPlanSuspendLambda(WorkPlanResponse plan, IxdaZa requirement, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.plan = plan;
        this.requirement = requirement;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                return new WorkPlanSuspendLambda(plan, requirement, continuation, 0);
            default:
                return new WorkPlanSuspendLambda(plan, requirement, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        a0_2 scope = (a0_2) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (kind) {
            case 0:
                {
                    // Runs on a new copy rather than on this instance, leaving this instance's
                    // fields untouched. The scope is passed only to create, which does not keep
                    // it.
                    WorkPlanSuspendLambda lambda = (WorkPlanSuspendLambda) create(scope, continuation);
                    he.s_2 unit = he.s_2.a;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    WorkPlanSuspendLambda lambda = (WorkPlanSuspendLambda) create(scope, continuation);
                    he.s_2 unit = he.s_2.a;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    // Both variants hand the plan's id and the requirement to the store.
    @Override
    public final Object invokeSuspend(Object result) {
        he.s_2 unit = he.s_2.a;
        switch (kind) {
            case 0:
                {
                    me.a_2 suspended = me.a_2.COROUTINE_SUSPENDED;
                    d8.s_2.L(result);
                    o0_2 state = IxdaZaStore.state;
                    // plan.getId() is read when the block runs, so the id sent is whatever the
                    // plan holds at that moment, not at construction.
                    IxdaZaStore.update(plan.getId(), requirement);
                    return unit;
                }
            default:
                {
                    me.a_2 suspended = me.a_2.COROUTINE_SUSPENDED;
                    d8.s_2.L(result);
                    o0_2 state = IxdaZaStore.state;
                    IxdaZaStore.update(plan.getId(), requirement);
                    return unit;
                }
        }
    }
}
