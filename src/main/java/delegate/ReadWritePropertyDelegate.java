/*
 * Extends the read-only delegate contract so the property can also be assigned.
 */
package delegate;

import kotlin.reflect.KProperty;

public interface ReadWritePropertyDelegate extends ReadOnlyPropertyDelegate {

    void setValue(Object thisObj, KProperty property, Object value);

}
