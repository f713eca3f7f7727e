/*
 * The same lambda-to-NumberPicker.OnValueChangeListener adapter, but declared private, so only
 * code in this file can create it.
 */
package de.sellato.myposterapp.feature.account.customerdata

import android.widget.NumberPicker

private class SpinnerDatePickerDialogOnValueChangeListenerAdapter(
    private val function: (NumberPicker, Int, Int) -> Unit
) :
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        function(picker, oldVal, newVal)
    }
}
