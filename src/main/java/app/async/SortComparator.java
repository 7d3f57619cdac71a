/*
 * Compares two objects with a strategy picked by kind at construction, casting delegate to the
 * type that kind expects, so a mismatched delegate fails with ClassCastException on the first
 * compare.
 */
package app.async;

import i5.z_2;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusComposable;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object delegate;
    @Override // java.util.Comparator
    public final int compare(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                return ((Number) ((WorkStatusComposable) this.delegate).invoke(o, o2)).intValue();
            case 1:
                return ((Number) ((WorkStatusComposable) this.delegate).invoke(o, o2)).intValue();
            case 2:
                z_2 sectionState = (z_2) this.delegate;
                // The reversed subtraction sorts by d in descending order: d(o)=3 and d(o2)=5 give
                // 2, so o comes after o2.
                return sectionState.d(o2) - sectionState.d(o);
            case 3:
                // Selectors are tried in array order and the first nonzero comparison wins; an
                // empty array, or selectors that are all equal, give 0.
                for (Function1 function1 : (Function1[]) this.delegate) {
                    int u = b8.a_2.u((Comparable) function1.invoke(o), (Comparable) function1.invoke(o2));
                    if (u != 0) {
                        return u;
                    }
                }
                return 0;
            default:
                return ((Number) ((we.o_2) this.delegate).invoke(o, o2)).intValue();
        }
    }
    public SortComparator(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }
}
