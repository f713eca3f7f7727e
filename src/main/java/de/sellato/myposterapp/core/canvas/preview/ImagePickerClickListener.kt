/*
 * Handles a dialog button click by opening the image picker with the current product photo's image
 * as the starting image, then closing the dialog.
 */
package de.sellato.myposterapp.core.canvas.preview

import android.view.View

import androidx.appcompat.app.AlertDialog

import de.sellato.myposterapp.feature.configurator.ConfiguratorState
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorEventHandler

class ImagePickerClickListener(
    private val handler: ConfiguratorEventHandler,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A missing photo passes a null initial image.
        val initialImage = handler.store.currentState.product.photo?.image
        handler.router.imagePicker(initialImage)
        // The dialog closes after the picker is requested, whether or not an initial image was
        // passed.
        dialog.dismiss()
    }
}
