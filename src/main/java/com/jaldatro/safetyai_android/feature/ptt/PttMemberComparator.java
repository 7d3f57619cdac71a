package com.jaldatro.safetyai_android.feature.ptt;

import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PttMemberComparator implements Comparator {

    /** Arguments forwarded to matchesMember for both members. */
    public final String memberId;
    public final String msg;
    public final boolean cancelAction;

    public PttMemberComparator(String memberId, String msg, boolean cancelAction) {
        super();
        this.memberId = memberId;
        this.msg = msg;
        this.cancelAction = cancelAction;
    }

    /** Orders members by matchesMember, descending. */
    @Override
    public final int compare(Object obj, Object obj2) {
        // The operands are swapped, second member first, which gives descending order. Members
        // with the greater matchesMember value come first. Equal values return 0, leaving the tie
        // to an outer comparator.
        return ComparisonsKt.compareValues(PttScreenComponents.isSelf((PttMemberResponse) obj2, memberId, msg, cancelAction), PttScreenComponents.isSelf((PttMemberResponse) obj, memberId, msg, cancelAction));
    }
}
