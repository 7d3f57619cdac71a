/*
 * Implements twenty-one orderings for unrelated element types in one Comparator, and the variant
 * fixed at construction picks which branch compare runs. Each branch casts both arguments to the
 * type it expects, so an instance must only sort elements of that type or compare throws
 * ClassCastException. Most branches take one key from each side and pass the pair to b8.a_2.u, and
 * a few first swap the arguments or replace a null key with a default. ThenByComparator casts its
 * delegate to ApprovalComparator in two of its variants and adds a tie-breaker after it.
 */
package com.jaldatro.safetyai_android.feature.approval;

import android.util.Size;

import androidx.lifecycle.ViewModel;

import com.jaldatro.safetyai_android.data.remote.dto.CameraResponse;
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse;
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioStep;
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse;
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;
import com.jaldatro.safetyai_android.data.remote.dto.WpChecklistResponse;
import com.jaldatro.safetyai_android.data.remote.dto.WpHazardResponse;
import com.jaldatro.safetyai_android.data.remote.dto.WpProcedureResponse;
import com.jaldatro.safetyai_android.feature.cctv.CctvChannel;
import com.jaldatro.safetyai_android.feature.instruction.MessageItem;
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel2;
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

import status.WorkPlanStatus;
import status.WorkPlanStatusCompanion;

// Sort orders used across several screens; variant picks the order.
public final class ApprovalComparator implements Comparator {
    /**
     * Chosen once at construction and never changed, so every compare call on an instance takes
     * the same branch.
     */
    public final int variant;

    public ApprovalComparator(int i) {
        this.variant = i;
    }

    public ApprovalComparator(ViewModel viewModel, int i) {
        this.variant = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compareValues;
        // The case number is the only thing tying a comparator to its element type, so callers and
        // this switch must agree on it.
        switch (this.variant) {
            case 0:
                // Keys are the isResume flags of the two StopApproval requests, in normal argument
                // order.
                return b8.a_2.u(((StopApproval) obj).request.isResume(), ((StopApproval) obj2).request.isResume());
            case 1:
                CameraResponse cameraResponse = (CameraResponse) obj;
                Integer channelNo = cameraResponse.getChannelNo();
                // A null channel number becomes Integer.MAX_VALUE, the largest int, so cameras
                // without one get the highest possible key; for channels 3, null and 1 the keys
                // are 3, 2147483647 and 1.
                if (channelNo != null) {
                    compareValues = channelNo.intValue();
                } else {
                    compareValues = Integer.MAX_VALUE;
                }
                CameraResponse cameraResponse2 = (CameraResponse) obj2;
                Integer channelNo2 = cameraResponse2.getChannelNo();
                return b8.a_2.u(compareValues, channelNo2 != null ? channelNo2.intValue() : Integer.MAX_VALUE);
            case 2:
                CctvChannel cctvChannel = (CctvChannel) obj;
                Integer num = cctvChannel.no;
                int i = 0;
                // Unlike the camera case, a null channel number here becomes 0, the same key as a
                // real channel 0.
                if (num != null) {
                    compareValues = num.intValue();
                } else {
                    compareValues = 0;
                }
                CctvChannel cctvChannel2 = (CctvChannel) obj2;
                Integer num2 = cctvChannel2.no;
                if (num2 != null) {
                    i = num2.intValue();
                }
                return b8.a_2.u(compareValues, i);
            case 3:
                // The arguments are swapped, second item first, so this order runs the other way
                // from the plain msgDate order the other cases would give.
                return b8.a_2.u(((MessageItem) obj2).msgDate, ((MessageItem) obj).msgDate);
            case 4:
                return b8.a_2.u(((LabDocumentResponse) obj).getSortOrder(), ((LabDocumentResponse) obj2).getSortOrder());
            case 5:
                WorkPlanStatusCompanion statusCompanion = WorkPlanStatus.Companion;
                statusCompanion.getClass();
                // Status strings are ranked through WorkPlanStatusCompanion.sortOrder, and the two
                // ranks, not the raw strings, are the keys.
                Integer rank = WorkPlanStatusCompanion.sortOrder(((WorkPlanResponse) obj).getStatus());
                statusCompanion.getClass();
                return b8.a_2.u(rank, WorkPlanStatusCompanion.sortOrder(((WorkPlanResponse) obj2).getStatus()));
            case 6:
                UtteranceResponse utteranceResponse = (UtteranceResponse) obj;
                Long parseToEpochMillis = PttViewModel2.parseToEpochMillis(utteranceResponse.getStartedAt());
                // A null result from parseToEpochMillis becomes 0L, so such utterances share the
                // key of an epoch-zero timestamp.
                long startedAt = parseToEpochMillis != null ? parseToEpochMillis.longValue() : 0L;
                UtteranceResponse utteranceResponse2 = (UtteranceResponse) obj2;
                Long parseToEpochMillis2 = PttViewModel2.parseToEpochMillis(utteranceResponse2.getStartedAt());
                return b8.a_2.u(startedAt, parseToEpochMillis2 != null ? parseToEpochMillis2.longValue() : 0L);
            case 7:
                return b8.a_2.u(TbmScreens.statusOrdinal((WorkPlanResponse) obj), TbmScreens.statusOrdinal((WorkPlanResponse) obj2));
            case 8:
                return b8.a_2.u(((TbmScenarioStep) obj).getStepNo(), ((TbmScenarioStep) obj2).getStepNo());
            case 9:
                return b8.a_2.u(((WpProcedureResponse) obj).getStepNo(), ((WpProcedureResponse) obj2).getStepNo());
            case 10:
                return b8.a_2.u(((WpHazardResponse) obj).getSortOrder(), ((WpHazardResponse) obj2).getSortOrder());
            case 11:
                return b8.a_2.u(((WpChecklistResponse) obj).getSortOrder(), ((WpChecklistResponse) obj2).getSortOrder());
            case 12:
                // Four ordered tests, each returning as soon as it finds a difference: a null d
                // versus a non-null d, then the a flag, then b, then c.
                i7.n_2 first = (i7.n_2) obj;
                i7.n_2 second = (i7.n_2) obj2;
                int result = 0;
                if ((first.d == null) != (second.d == null)) {
                    // The item whose d is null returns 1 when it is the first argument, so it is
                    // ordered after the one whose d is set.
                    return first.d == null ? 1 : -1;
                }
                boolean firstFlag = first.a;
                if (firstFlag != second.a) {
                    // When only one a flag is true, that item is ordered first.
                    return firstFlag ? -1 : 1;
                }
                // Second minus first, so larger b comes first; with first.b 5 and second.b 3 the
                // result is -2 and the first item stays ahead.
                int byB = second.b - first.b;
                if (byB != 0) {
                    return byB;
                }
                // First minus second, so smaller c comes first; when c is also equal, result stays
                // 0 and the items tie.
                int byC = first.c - second.c;
                if (byC != 0) {
                    result = byC;
                }
                return result;
            case 13:
                return b8.a_2.u(((ig.g_2) obj).a, ((ig.g_2) obj2).a);
            case 14:
                return b8.a_2.u((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 15:
                return b8.a_2.u((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 16:
                return b8.a_2.u(((p7.e_2) obj).a, ((p7.e_2) obj2).a);
            case 17:
                return b8.a_2.u(((p7.g_2) obj).a, ((p7.g_2) obj2).a);
            case 18:
                // Natural ordering of the elements themselves; it throws ClassCastException for
                // elements that are not Comparable.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 19:
                // Heights are passed second item first, the reverse of the width-free natural
                // order other cases use.
                return b8.a_2.u(((Size) obj2).getHeight(), ((Size) obj).getHeight());
            default:
                // File.lastModified returns 0L for a file that does not exist or cannot be read,
                // so such files all share key 0.
                return b8.a_2.u(Long.valueOf(((File) obj).lastModified()), Long.valueOf(((File) obj2).lastModified()));
        }
    }
}
