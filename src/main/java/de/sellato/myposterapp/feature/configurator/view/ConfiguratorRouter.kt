/*
 * Navigates away from the configurator, either to the image picker with the current image handed
 * over, or back to the caller with a success or cancel result.
 */
package de.sellato.myposterapp.feature.configurator.view

import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode

class ConfiguratorRouter(val fragment: ConfiguratorFragment, val dataTransferHolder: DataTransferHolder) {
    fun imagePicker(currentImage: Image?) {
        if (currentImage != null) {
            // The image is stored in the holder under this key before navigating, so it is in
            // place when the picker opens; a null image stores nothing.
            dataTransferHolder.putValue(listOf(currentImage), "KEY_IMAGE_PICKER_DATA")
        }

        val color = fragment.color
        // The picker is limited to one image and asked to return a result. The value 1 is passed
        // to navigateWithResult together with an upward transition.
        fragment.navigateWithResult(
            NavGraphDirections.actionToImagePickerFragment(
                ImagePickerArgsData(
                    mode = ImagePickerMode.Default,
                    returnResult = true,
                    maxNumImages = 1,
                    color = color
                )
            ),
            1,
            transitionStyle = TransitionStyle.UPWARD
        )
    }

    fun returnResult(success: Boolean) {
        // The result is set before popping the back stack, so it already exists when the previous
        // screen comes back.
        fragment.setResult(if (success) ResultCode.SUCCESS else ResultCode.CANCEL, null)
        fragment.findNavController().popBackStack()
    }
}
