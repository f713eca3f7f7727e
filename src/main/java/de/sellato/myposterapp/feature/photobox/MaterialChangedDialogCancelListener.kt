/*
 * Dialog click listener that ignores which dialog and button fired it and acts only on the
 * photobox fragment it reaches through the handler's router.
 */
package de.sellato.myposterapp.feature.photobox

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult

class MaterialChangedDialogCancelListener(
    val handler: PhotoboxEventHandler,
) : DialogInterface.OnClickListener {

    // Closes the screen with a cancel result.
    override fun onClick(dialog: DialogInterface, which: Int) {
        val fragment = handler.router.fragment
        // The result is set before popBackStack, while this fragment is still the current
        // destination.
        setResult(fragment, ResultCode.CANCEL, null)
        fragment.findNavController().popBackStack()
    }
}
