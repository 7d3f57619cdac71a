/*
 * Produces a Bundle on request, by kind: 0 delegates to m.b, 1 copies a map of string keys to
 * lists into parcelable array lists, and other kinds pass the values held in the n and c maps
 * through x before packing the b map into key-value pairs for q4.c_2.d.
 */
package d;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class f_2 implements q7.d_2 {
    public final int a;
    public final Object b;

    public f_2(Object source, int kind) {
        this.a = kind;
        this.b = source;
    }

    @Override
    public final Bundle a() {
        switch (this.a) {
            case 0:
                return m.b((m) this.b);
            case 1:
                Map state = ((f1.g_2) this.b).b();
                Bundle bundle = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) state.entrySet()) {
                    String key = (String) entry.getKey();
                    List values = (List) entry.getValue();
                    bundle.putParcelableArrayList(key,
                            values instanceof ArrayList ? (ArrayList) values : new ArrayList<>(values));
                }
                return bundle;
            default:
                ab.d_2 registry = (ab.d_2) this.b;
                // Entries of n and c are all passed to x before b is read, so anything x stores in
                // b is part of the result.
                for (Map.Entry entry : (Set<Map.Entry>) ie.b0_2.X((LinkedHashMap) registry.n).entrySet()) {
                    String key = (String) entry.getKey();
                    registry.x(((kf.o0_2) (kf.v_2) entry.getValue()).getValue(), key);
                }
                for (Map.Entry entry : (Set<Map.Entry>) ie.b0_2.X((LinkedHashMap) registry.c).entrySet()) {
                    String key = (String) entry.getKey();
                    registry.x(((q7.d_2) entry.getValue()).a(), key);
                }
                LinkedHashMap saveData = (LinkedHashMap) registry.b;
                he.j_2[] array;
                // An empty b yields a zero-length pair array rather than a skipped call.
                if (saveData.isEmpty()) {
                    array = new he.j_2[0];
                } else {
                    ArrayList list = new ArrayList<>(saveData.size());
                    for (Map.Entry entry : (Set<Map.Entry>) saveData.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        list.add(new he.j_2(key, value));
                    }
                    array = (he.j_2[]) list.toArray(new he.j_2[0]);
                }
                // A same-length copy of the array is passed on.
                return q4.c_2.d(Arrays.copyOf(array, array.length));
        }
    }
}
