/*
 * Adapts five lambdas to CustomFormatDialogContentCallback, so callers can pass plain functions
 * instead of writing a class. Each override only forwards the call to its matching lambda.
 */
package de.sellato.myposterapp.core.feature.customformatdialog

class CustomFormatDialogContentCallbackImpl(
    private val onDismissRequestCallback: () -> Unit,
    private val onPositiveButtonClickCallback: () -> Unit,
    private val onNegativeButtonClickCallback: () -> Unit,
    private val onWidthInputChangeCallback: (String) -> Unit,
    private val onHeightInputChangeCallback: (String) -> Unit,
) : CustomFormatDialogContentCallback {
    override fun onDismissRequest() = onDismissRequestCallback()
    override fun onPositiveButtonClick() = onPositiveButtonClickCallback()
    override fun onNegativeButtonClick() = onNegativeButtonClickCallback()
    /**
     * The input arrives as raw text and is passed on unchanged; any parsing is left to the lambda.
     */
    override fun onWidthInputChange(input: String) = onWidthInputChangeCallback(input)
    override fun onHeightInputChange(input: String) = onHeightInputChangeCallback(input)
}
