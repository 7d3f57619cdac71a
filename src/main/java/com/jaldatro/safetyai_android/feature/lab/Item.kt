/*
 * Immutable pair of a key and its text, compared by value.
 */
package com.jaldatro.safetyai_android.feature.lab

data class Item(
        val key: String,
        val text: String,
    )
