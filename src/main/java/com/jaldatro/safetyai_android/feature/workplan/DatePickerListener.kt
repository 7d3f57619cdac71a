/*
 * Adapts a DatePickerDialog selection into one LocalDate and hands it to the callback supplied
 * when the listener is built.
 */
package com.jaldatro.safetyai_android.feature.workplan

import android.app.DatePickerDialog
import java.time.LocalDate

class DatePickerListener(private val callback: (LocalDate) -> Unit) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: android.widget.DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based
        callback(LocalDate.of(year, month + 1, day))
    }
}
