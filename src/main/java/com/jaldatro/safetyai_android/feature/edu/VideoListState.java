/*
 * Empty marker type with no members; ReadyState is one implementation.
 */
package com.jaldatro.safetyai_android.feature.edu;

public interface VideoListState {
}
