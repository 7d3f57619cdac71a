/*
 * An empty abstract class that declares no fields or methods.
 */
package com.jaldatro.safetyai_android.feature.workplan;

public abstract class WorkPlanBase {}
