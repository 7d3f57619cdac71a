/*
 * An empty type that only serves as the type of the content argument in EventFormAction's
 * event-detail constructor.
 */
package com.jaldatro.safetyai_android.feature.event;

public interface EventMarker {
}
