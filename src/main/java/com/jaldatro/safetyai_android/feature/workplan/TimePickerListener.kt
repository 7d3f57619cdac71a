/*
 * Converts the hour and minute picked in a TimePickerDialog into a LocalTime and passes it to the
 * callback, whatever kind is set.
 */
package com.jaldatro.safetyai_android.feature.workplan

class TimePickerListener(
    private val kind: Int,
    private val callback: (java.time.LocalTime) -> Unit
) : android.app.TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(picker: android.widget.TimePicker, hour: Int, minute: Int) {
        when (kind) {
            0 -> callback(java.time.LocalTime.of(hour, minute))
            else -> callback(java.time.LocalTime.of(hour, minute))
        }
    }
}
