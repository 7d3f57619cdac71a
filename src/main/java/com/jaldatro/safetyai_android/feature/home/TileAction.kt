package com.jaldatro.safetyai_android.feature.home

/**
 * What a home tile does. The order is the one the shell's tile dispatcher
 * (ActionDispatchLambda kind 1) maps to routes by ordinal; 17 and 18 open no route: WORK_STOP is
 * handled on the home screen itself (tap: work-stop request, hold: SOS).
 */
enum class TileAction {
    PTT, TBM, WORK_STATUS, ECHO, CCTV, VIDEO_PUSH, EVENTS, ECHO_TEST, WORK_PLAN_CREATE, INSTRUCTION,
    CHAT, APPROVAL, SAFETY_NEWS, LAB, EDU, LAB_PROJECT, LAB_APPROVAL, WORK_STOP, SOS, AI_CONTROL,
}
