/*
 * Provides six static word lists, all filled once in the static initializer from escaped literals;
 * the fields are final, so the lists are never swapped.
 */
package speech;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class SafetyTerms {

    public static final List<String> stepNames;
    public static final List<String> termList;
    public static final List<String> dangerWords;
    public static final List<String> dangerWordsShort;
    public static final List<String> itemList;
    public static final List<String> reportKinds;

    static {
        // saveMe, collapsing and scream are declared once so that dangerWords and dangerWordsShort
        // hold the same string instances for these entries.
        String saveMe = "\uc0b4\ub824";
        String collapsing = "\ubb34\ub108\uc9c4\ub2e4";
        String scream = "\uc545";
        // Fourteen entries, each made of several space-separated words; most of them end with the
        // same word that opens termList.
        stepNames = CollectionsKt.listOf(new String[]{"\uc815\uc804 \ud655\uc778", "\uc811\uc9c0 \uc124\uce58 \ud655\uc778", "\uc811\uc9c0 \ucca0\uac70 \uc644\ub8cc", "\ucc28\ub2e8\uae30 \uac1c\ubc29 \ud655\uc778", "\ucc28\ub2e8\uae30 \ud22c\uc785 \ud655\uc778", "\uac1c\ud3d0\uae30 \uac1c\ubc29 \ud655\uc778", "\uac1c\ud3d0\uae30 \ud22c\uc785 \ud655\uc778", "\uc791\uc5c5 \uc2dc\uc791", "\uc791\uc5c5 \uc885\ub8cc", "\uc791\uc5c5 \uc911\uc9c0", "\uacf5\uad6c \ud68c\uc218 \uc644\ub8cc", "\uc811\uadfc \uae08\uc9c0 \uac70\ub9ac \ud655\uc778", "\ud6c4\ubc29 \ucc28\ub7c9 \uc811\uadfc \ud655\uc778", "\uac10\uc804 \uc704\ud5d8 \ud655\uc778"});
        // Twenty-nine single-word entries; the twenty-seventh is also the first entry of
        // dangerWords.
        termList = CollectionsKt.listOf(new String[]{"\ud655\uc778", "\uc644\ub8cc", "\uc2e4\uc2dc", "\uc911\uc9c0", "\uc2dc\uc791", "\uc885\ub8cc", "\uc870\uc791", "\uc810\uac80", "\uac1c\ubc29", "\ud22c\uc785", "\ucc28\ub2e8\uae30", "\uac1c\ud3d0\uae30", "\uc811\uc9c0", "\uac80\uc804", "\uc815\uc804", "\ubcf5\uc804", "\uc808\uc5f0", "\ucee4\ubc84", "\uc548\uc804\ub300", "\uc548\uc804\ubaa8", "\ubcf4\ud638\uad6c", "\ucc29\uc6a9", "\uc811\uadfc", "\uae08\uc9c0", "\ucd94\ub77d", "\uac10\uc804", "\uc704\ud5d8", "\ud68c\uc218", "\ucca0\uac70"});
        // Fifteen entries, three of them taken from the locals above.
        dangerWords = CollectionsKt.listOf(new String[]{"\uc704\ud5d8", "\ud53c\ud574", "\uc870\uc2ec", saveMe, "\ub3c4\uc640\uc918", "\ub3c4\uc640\uc8fc\uc138\uc694", "\ubd88\uc774\uc57c", "\ube44\ucf1c", "\ub5a8\uc5b4\uc9c4\ub2e4", "\ub5a8\uc5b4\uc838", collapsing, "\ub300\ud53c", "\uae34\uae09", "\uc73c\uc545", scream});
        // Exactly dangerWords without its first three entries, in the same order. The two lists
        // are built separately, so a change to one must be made in the other by hand.
        dangerWordsShort = CollectionsKt.listOf(new String[]{saveMe, "\ub3c4\uc640\uc918", "\ub3c4\uc640\uc8fc\uc138\uc694", "\ubd88\uc774\uc57c", "\ube44\ucf1c", "\ub5a8\uc5b4\uc9c4\ub2e4", "\ub5a8\uc5b4\uc838", collapsing, "\ub300\ud53c", "\uae34\uae09", "\uc73c\uc545", scream});
        // Six entries here and seven in reportKinds below.
        itemList = CollectionsKt.listOf(new String[]{"\ubed4", "\ud558\ub9c8\ud130\uba74", "\uc544\ucc14", "\ud070\uc77c", "\uc544\uc774\ucfe0", "\uc544\ubfd4\uc2f8"});
        reportKinds = CollectionsKt.listOf(new String[]{"\ubc1c\uacac", "\ubc1c\uad74", "\uc2e0\uace0", "\uc870\uce58", "\uac1c\uc120", "\uc2dc\uc815", "\uc694\uccad"});
    }
}
