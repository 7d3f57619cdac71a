/*
 * Sorts PttMemberResponse lists in stages: a primary comparator decides first, and tieBreaker
 * settles only the ties. kind 0 pairs a PttMemberComparator with an id-to-position map, so ties
 * keep the map's order. kind 1 wraps another PttSortComparator and breaks ties by an ascending
 * Comparable key, so several keys can be chained by nesting instances. Any other kind accepts any
 * comparator and breaks ties by a String key in descending order.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse;

import java.util.Comparator;
import java.util.LinkedHashMap;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class PttSortComparator implements Comparator {

    /** Selects the primary comparator type and the tie-break rule. */
    public final int kind;
    /** Comparator consulted first. */
    public final Comparator comparator;
    /** Id-to-order map (kind 0) or key selector (other kinds) used to break ties. */
    public final Object tieBreaker;

    /**
     * The kind, comparator type and tieBreaker type must agree: a LinkedHashMap and a
     * PttMemberComparator for 0, a Function1 and a PttSortComparator for 1, a Function1 for
     * others. A mismatch throws ClassCastException on the first compare.
     */
    public PttSortComparator(Comparator comparator, Object tieBreaker, int kind) {
        this.kind = kind;
        this.comparator = comparator;
        this.tieBreaker = tieBreaker;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                LinkedHashMap linkedHashMap = (LinkedHashMap) tieBreaker;
                int primary = ((PttMemberComparator) comparator).compare(obj, obj2);
                if (primary == 0) {
                    // Ids missing from the map get Integer.MAX_VALUE. With the map {a→0, b→2},
                    // tied members sort a, b, then any unmapped id, and two unmapped members
                    // compare equal.
                    Integer firstOrder = (Integer) linkedHashMap.get(((PttMemberResponse) obj).getId());
                    Integer secondOrder = (Integer) linkedHashMap.get(((PttMemberResponse) obj2).getId());
                    // Members missing from the map sort last.
                    return ComparisonsKt.compareValues(firstOrder != null ? firstOrder : Integer.MAX_VALUE, secondOrder != null ? secondOrder : Integer.MAX_VALUE);
                }
                return primary;
            }
            case 1: {
                Function1 function1 = (Function1) tieBreaker;
                // Nesting a PttSortComparator here lets one instance extend another's ordering
                // with a further key.
                int primary = ((PttSortComparator) comparator).compare(obj, obj2);
                if (primary == 0) {
                    // Kotlin's compareValues orders null before any non-null value, so members
                    // whose key is null come first among ties.
                    return ComparisonsKt.compareValues((Comparable) function1.invoke(obj), (Comparable) function1.invoke(obj2));
                }
                return primary;
            }
            default: {
                Function1 function1 = (Function1) tieBreaker;
                int primary = comparator.compare(obj, obj2);
                if (primary == 0) {
                    // Descending by selected text; missing text counts as empty.
                    String second = (String) function1.invoke(obj2);
                    String first = (String) function1.invoke(obj);
                    // Tracing keys "a" for obj and "b" for obj2 gives compareValues("b", "a") > 0,
                    // so obj sorts after obj2. A null key becomes "", the smallest String, so it
                    // ends up last and ties with a real empty string.
                    return ComparisonsKt.compareValues(second != null ? second : "", first != null ? first : "");
                }
                return primary;
            }
        }
    }
}
