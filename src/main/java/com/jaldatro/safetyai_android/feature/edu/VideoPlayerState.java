/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.jaldatro.safetyai_android.feature.edu;

public interface VideoPlayerState {
}
