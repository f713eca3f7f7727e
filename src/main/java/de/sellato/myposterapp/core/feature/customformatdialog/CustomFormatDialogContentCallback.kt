/*
 * Events the custom format dialog content sends up: dismissal, both buttons and the text of each
 * dimension input.
 */
package de.sellato.myposterapp.core.feature.customformatdialog

interface CustomFormatDialogContentCallback {
    fun onDismissRequest()
    fun onPositiveButtonClick()
    fun onNegativeButtonClick()
    fun onWidthInputChange(input: String)
    fun onHeightInputChange(input: String)
}
