package com.jaldatro.safetyai_android.feature.tbm

/** Final outcome of one upload attempt. */
sealed interface TbmCallback

/**
 * message is shown to the user and is never null.
 */
data class Err(
        val message: String,
) : TbmCallback
