/*
 * Declares StreamSession as an interface with no methods.
 */
package com.jaldatro.safetyai_android.feature.chat;

public interface StreamSession {
}
