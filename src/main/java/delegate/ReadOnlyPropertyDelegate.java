/*
 * Contract for an object that supplies a Kotlin delegated property's value.
 */
package delegate;

import kotlin.reflect.KProperty;

public interface ReadOnlyPropertyDelegate {

    Object getValue(Object thisRef, KProperty property);
}
