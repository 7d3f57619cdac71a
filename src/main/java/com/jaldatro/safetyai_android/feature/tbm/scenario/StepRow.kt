/*
 * Describes one row of a scenario step list: position, title, type, progress flags and answer.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

data class StepRow(
    val index: Int,
    val no: Int,
    val title: String,
    val type: String,
    val current: Boolean,
    val done: Boolean,
    val needsAnswer: Boolean,
    val answer: String?,
)
