/*
 * Turns a custom-format dialog's result into a navigation result and closes the dialog. A null
 * result becomes CANCEL and anything else becomes SUCCESS.
 */
package de.sellato.myposterapp.feature.photowall.ar

import androidx.navigation.fragment.findNavController

import de.sellato.myposterapp.core.feature.customformatdialog.BaseCustomFormatDialog
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult

/**
 * Implements () -> Unit, so an instance can be passed as a plain callback.
 */
class CustomFormatDialogResultAction(private val dialog: BaseCustomFormatDialog) : () -> Unit {
    override fun invoke() {
        val result = dialog.result
        if (result == null) {
            dialog.setResult(ResultCode.CANCEL, null)
        } else {
            dialog.setResult(ResultCode.SUCCESS, result)
        }

        dialog.findNavController().popBackStack()
    }
}
