package com.jaldatro.safetyai_android.feature.ptt;

import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PttMemberComparator implements Comparator {

    /** Arguments forwarded to isSelf for both members. */
    public final String userId;
    public final String userName;
    public final boolean matchById;

    public PttMemberComparator(String userId, String userName, boolean matchById) {
        super();
        this.userId = userId;
        this.userName = userName;
        this.matchById = matchById;
    }

    /** Orders members by isSelf, descending. */
    @Override
    public final int compare(Object first, Object second) {
        // The operands are swapped, second member first, which gives descending order. Members
        // with the greater isSelf value come first. Equal values return 0, leaving the tie
        // to an outer comparator.
        return ComparisonsKt.compareValues(PttScreenComponents.isSelf((PttMemberResponse) second, userId, userName, matchById), PttScreenComponents.isSelf((PttMemberResponse) first, userId, userName, matchById));
    }
}
