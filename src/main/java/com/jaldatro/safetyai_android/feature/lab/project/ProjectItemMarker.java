/*
 * Declares no members, so implementing it adds only a type.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

public interface ProjectItemMarker {
}
