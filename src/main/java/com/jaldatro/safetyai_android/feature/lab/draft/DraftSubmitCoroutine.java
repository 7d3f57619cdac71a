/*
 * A two-argument suspend lambda that, when run, calls openRecord on the view model with the stored
 * title and facility GUID. invoke builds a fresh copy through create and runs its body at once
 * with Unit. The body never suspends, so it finishes in one step. The type value is carried into
 * each copy, and both values run the same body.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DraftSubmitCoroutine extends SuspendLambda implements Function2 {
    public final SeldaRioViewModel $state;
    public final String $facilityGuid;
    public final String $title;

    public final int type;

    /**
     * The second argument is stored as $title and the third as $facilityGuid, and create relies on
     * this order.
     */
    public DraftSubmitCoroutine(SeldaRioViewModel seldaRioViewModel, String str, String str2, final Continuation continuation, int type) {
        super(2, continuation);
        this.type = type;
        this.$state = seldaRioViewModel;
        this.$title = str;
        this.$facilityGuid = str2;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        switch (this.type) {
            case 0: {
                String str = $facilityGuid;

                return new DraftSubmitCoroutine($state, $title, str, continuation, 0);
            }

            default: {
                String str = $facilityGuid;

                return new DraftSubmitCoroutine($state, $title, str, continuation, 1);
            }
        }

    }

    @Override
    public final Object invoke(final Object obj, final Object continuation) {
        switch (this.type) {
            case 0: {
                // Each invoke works on a new instance from create, so the same lambda can be
                // invoked more than once.
                return ((DraftSubmitCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            default: {
                return ((DraftSubmitCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        switch (this.type) {
            case 0: {
                // d8.s_2.L receives the resume value before the view model is touched.
                d8.s_2.L(obj);
                $state.openRecord($title, $facilityGuid);
                return Unit.INSTANCE;
            }

            default: {
                d8.s_2.L(obj);
                $state.openRecord($title, $facilityGuid);
                return Unit.INSTANCE;
            }
        }
    }
}
