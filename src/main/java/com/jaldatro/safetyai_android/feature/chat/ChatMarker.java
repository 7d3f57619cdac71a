/*
 * Declares an empty interface, so implementing it adds no methods or behaviour.
 */
package com.jaldatro.safetyai_android.feature.chat;

public interface ChatMarker {
}
