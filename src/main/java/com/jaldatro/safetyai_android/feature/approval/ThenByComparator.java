/*
 * Chains a tie-breaking order after an existing one: compare asks the delegate first and consults
 * a second key only when the delegate returns 0. The variant picks both the delegate's type and
 * the tie-breaker, and the delegate is cast on each call, so it must match its variant or compare
 * throws ClassCastException. Instances can wrap one another, as variants 1 and default do, to
 * build several levels of tie-breaking. Variant 4 is the exception: its delegate is a key selector
 * and it has no tie-breaker.
 */
package com.jaldatro.safetyai_android.feature.approval;

import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse;
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;
import com.jaldatro.safetyai_android.feature.ptt.PttSortComparator;

import h2.h0_2;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

import status.WorkPlanStatus;
import status.WorkPlanStatusCompanion;

// Chains a tie-breaking order after the delegate order; variant picks the tie-breaker.
public final class ThenByComparator implements Comparator {
    /**
     * Fixed at construction; the single-argument constructor always sets 5.
     */
    public final int variant;
    /**
     * Typed Object because its role changes with the variant: ApprovalComparator, another
     * ThenByComparator, PttSortComparator, a Function1 or a plain Comparator.
     */
    public final Object delegate;

    public ThenByComparator(Object obj, int i) {
        this.variant = i;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable;
        switch (this.variant) {
            case 0:
                // The delegate must be an ApprovalComparator, and elements must be StopApproval
                // for the tie-breaker below.
                int compare = ((ApprovalComparator) this.delegate).compare(obj, obj2);
                if (compare != 0) {
                    return compare;
                }
                // Ties are broken on isOverSla with the second item's flag passed first, the
                // reverse argument order of the delegate's key.
                return b8.a_2.u(Boolean.valueOf(((StopApproval) obj2).isOverSla()), Boolean.valueOf(((StopApproval) obj).isOverSla()));
            case 1:
                // Wraps another ThenByComparator, so this adds a further level after whatever that
                // one already chains.
                int compare2 = ((ThenByComparator) this.delegate).compare(obj, obj2);
                if (compare2 == 0) {
                    // One shared boxed 0L stands in for a missing elapsedMinutes on either side.
                    Comparable zero = 0L;
                    Long elapsedMinutes = ((StopApproval) obj2).elapsedMinutes;
                    if (elapsedMinutes != null) {
                        comparable = elapsedMinutes;
                    } else {
                        comparable = zero;
                    }
                    Long elapsedMinutes2 = ((StopApproval) obj).elapsedMinutes;
                    // Second item's minutes are passed first, reversing argument order as in case
                    // 0.
                    return b8.a_2.u(comparable, elapsedMinutes2 != null ? elapsedMinutes2 : zero);
                } else {
                    return compare2;
                }
            case 2:
                // The delegate must be an ApprovalComparator whose variant handles
                // WorkPlanResponse elements.
                int statusCompare = ((ApprovalComparator) this.delegate).compare(obj, obj2);
                if (statusCompare != 0) {
                    return statusCompare;
                }
                // Each plan's key is updatedAt, falling back to createdAt, then to an empty string
                // when both are null.
                WorkPlanResponse workPlanResponse = (WorkPlanResponse) obj2;
                String updatedAt = workPlanResponse.getUpdatedAt();
                String stamp = "";
                String stamp2 = updatedAt;
                // For a plan with updatedAt null and createdAt X, the key becomes X; with both
                // null it becomes the empty string.
                if (updatedAt == null) {
                    String createdAt = workPlanResponse.getCreatedAt();
                    String createdStamp = createdAt;
                    if (createdAt == null) {
                        createdStamp = "";
                    }
                    stamp2 = createdStamp;
                }
                WorkPlanResponse workPlanResponse2 = (WorkPlanResponse) obj;
                String updatedAt2 = workPlanResponse2.getUpdatedAt();
                if (updatedAt2 != null) {
                    stamp = updatedAt2;
                } else {
                    String createdAt2 = workPlanResponse2.getCreatedAt();
                    if (createdAt2 != null) {
                        stamp = createdAt2;
                    }
                }
                // The second plan's stamp is passed first, reversing argument order; the stamps
                // stay strings and are not parsed into times.
                return b8.a_2.u(stamp2, stamp);
            case 3:
                // The delegate must be a PttSortComparator, and elements must be
                // PttMemberResponse.
                int compare3 = ((PttSortComparator) this.delegate).compare(obj, obj2);
                if (compare3 != 0) {
                    return compare3;
                }
                PttMemberResponse pttMemberResponse = (PttMemberResponse) obj;
                String name = pttMemberResponse.getName();
                String nameOrEmpty = name;
                // A null name becomes the empty string, so members without names tie with one
                // another on this key.
                if (name == null) {
                    nameOrEmpty = "";
                }
                PttMemberResponse pttMemberResponse2 = (PttMemberResponse) obj2;
                String name2 = pttMemberResponse2.getName();
                String nameOrEmpty2 = name2;
                if (name2 == null) {
                    nameOrEmpty2 = "";
                }
                // Names are passed in normal order, first item first, unlike the swapped
                // tie-breakers above.
                return b8.a_2.u(nameOrEmpty, nameOrEmpty2);
            case 4:
                WorkPlanStatusCompanion statusCompanion = WorkPlanStatus.Companion;
                // The delegate turns each element into a status string, and those strings are
                // ranked by WorkPlanStatusCompanion.sortOrder.
                Function1 function1 = (Function1) this.delegate;
                String status = (String) function1.invoke(obj);
                statusCompanion.getClass();
                // The result is returned directly, even when 0, because this variant has no
                // delegate comparator to consult first.
                return b8.a_2.u(WorkPlanStatusCompanion.sortOrder(status), WorkPlanStatusCompanion.sortOrder((String) function1.invoke(obj2)));
            case 5:
                // This is the variant set by the single-argument constructor, so the delegate is
                // whatever comparator was passed there.
                Comparator comparator = (Comparator) this.delegate;
                int compare4 = comparator.compare(obj, obj2);
                if (compare4 != 0) {
                    return compare4;
                }
                // Ties fall to h0_2.c0.compare on the c fields of the two elements, which must be
                // p2.n_2.
                return h0_2.c0.compare(((p2.n_2) obj).c, ((p2.n_2) obj2).c);
            default:
                // Wraps another ThenByComparator, usually one already ordering p2.n_2 elements.
                int compare5 = ((ThenByComparator) this.delegate).compare(obj, obj2);
                if (compare5 != 0) {
                    return compare5;
                }
                // The g fields are boxed to Integer before being passed, in normal argument order.
                return b8.a_2.u(Integer.valueOf(((p2.n_2) obj).g), Integer.valueOf(((p2.n_2) obj2).g));
        }
    }

    /**
     * Fixes the variant at 5, so compare always takes the branch that casts the delegate to
     * Comparator.
     */
    public ThenByComparator(Comparator thenBy) {
        this.variant = 5;
        this.delegate = thenBy;
    }
}
