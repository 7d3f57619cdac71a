/*
 * An empty interface: implementing it adds a type and no methods.
 */
package com.jaldatro.safetyai_android.feature.lab;

public interface LabMarker {
}
