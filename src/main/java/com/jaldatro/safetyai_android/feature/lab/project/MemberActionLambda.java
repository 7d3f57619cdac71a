/*
 * Runs one of three member composables for a single LabProjectMember, with the choice fixed by
 * variant. Variant 0 calls memberAvatar, variant 1 calls memberRow, and any other value calls
 * memberRoleLabel. Each call passes w0.x_2.E(1) as the flags argument.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import com.jaldatro.safetyai_android.data.remote.dto.LabProjectMember;

public final class MemberActionLambda implements we.o_2 {
    public final int variant;
    public final LabProjectMember member;

    /**
     * The middle int is ignored; only i2 is kept, as the variant.
     */
    public MemberActionLambda(LabProjectMember labProjectMember, int i, int i2) {
        this.variant = i2;
        this.member = labProjectMember;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.p_2 composer = (w0.p_2) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                final int iUpdateChangedFlags = w0.x_2.E(1);
                LabProjectComposablesKt.memberAvatar(this.member, composer, iUpdateChangedFlags);
                return he.s_2.a;
            case 1:
                final int iUpdateChangedFlags2 = w0.x_2.E(1);
                LabProjectComposablesKt.memberRow(this.member, composer, iUpdateChangedFlags2);
                return he.s_2.a;
            default:
                final int iUpdateChangedFlags3 = w0.x_2.E(1);
                LabProjectComposablesKt.memberRoleLabel(this.member, composer, iUpdateChangedFlags3);
                return he.s_2.a;
        }
    }
}
