/*
 * Declares an empty marker interface with no members.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

public interface LabProjectCallbacks {
}
