package net.zenbevio

import android.database.sqlite.SQLiteDatabase

import composition.ComposeNullSentinel
import composition.Composer

import data.sqlite.DatabaseHolder

import modifier.Modifiers
import modifier.UiModifier

import saveable.SaveableState

import scrollmodifier.ScrollElement

import sqlitedb.IndexLookup

import ui.ScrollState
import ui.ScrollStateFactory

/*
 * Members of ApiHelper that R8 merged in from library internals: sqlite-framework's private
 * OpenHelper.DBRefHolder, compose-foundation's internal scroll layout element, and the compiled
 * form of the composable rememberScrollState. They need non-public library API, so this file
 * stays out of the build.
 */
object ApiHelperInternals {

    /** Reuses the wrapper cached in [refHolder] while it still wraps [database]. */
    @JvmStatic
    fun getWrappedDatabase(refHolder: IndexLookup, database: SQLiteDatabase): DatabaseHolder {
        val cached = refHolder.cachedWrapper as DatabaseHolder?
        if (cached != null && cached.database == database) {
            return cached
        }
        val wrapper = DatabaseHolder(database)
        refHolder.cachedWrapper = wrapper
        return wrapper
    }

    @JvmStatic
    fun rememberScrollState(composer: Composer): ScrollState {
        val inputs = arrayOf<Any?>()
        val saver = ScrollState.SAVER
        val changed = composer.changed(0)
        var factory = composer.rememberedValue()
        // The factory is rebuilt when the composer reports a change or nothing has been remembered
        // yet, and is otherwise reused.
        if (changed || factory === ComposeNullSentinel.VALUE) {
            factory = ScrollStateFactory(0, 2)
            composer.updateRememberedValue(factory)
        }
        @Suppress("UNCHECKED_CAST")
        return SaveableState.rememberSaveable(inputs, saver, factory as () -> Any?, composer, 0, 4) as ScrollState
    }

    @JvmStatic
    fun withScroll(modifier: UiModifier, state: ScrollState): UiModifier =
        Modifiers.combine(modifier, ScrollElement(state, true))
}
