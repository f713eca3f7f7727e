/*
 * Adapts a Kotlin lambda to NumberPicker.OnValueChangeListener, passing the picker, old value and
 * new value through unchanged.
 */
package de.sellato.myposterapp.feature.account.customerdata

import android.widget.NumberPicker

class SpinnerDatePickerDialogOnValueChangeListener(private val function: (NumberPicker, Int, Int) -> Unit) :
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        function(picker, oldVal, newVal)
    }
}
