package com.jaldatro.safetyai_android.feature.auth;

/**
 * Auth 화면 이동 이벤트.
 */
public abstract class NavigationEvent {
}
