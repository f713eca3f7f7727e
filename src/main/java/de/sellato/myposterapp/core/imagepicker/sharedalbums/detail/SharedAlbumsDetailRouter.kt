/*
 * Sends the detail fragment to its dialogs, the image picker and the products overview. Each
 * destination that answers back uses navigateWithResult with its own request code from 1 to 4, so
 * the fragment can tell the answers apart; the others use plain navigate.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode

class SharedAlbumsDetailRouter(private val fragment: SharedAlbumsDetailFragment) {
    /**
     * After a load error, OK answers with request code 3 so the album is loaded again.
     */
    fun toErrorDialog(fromLoadError: Boolean = false) {
        // The cancel button is shown only for load errors, the same case that waits for a result
        // below.
        val directions = SharedAlbumsDetailFragmentDirections
            .actionSharedAlbumsDetailFragmentToSharedAlbumsErrorDialog(hasCancelButton = fromLoadError)
        if (fromLoadError) fragment.navigateWithResult(directions, 3) else fragment.navigate(directions)
    }

    /**
     * Request code 1 marks the answer of the delete dialog.
     */
    fun toDeleteDialog() = fragment.navigateWithResult(
        SharedAlbumsDetailFragmentDirections.actionSharedAlbumsDetailFragmentToSharedAlbumsDeleteDialog(), 1
    )

    /**
     * The current name, which may be null, is passed to the dialog, and its answer returns with
     * request code 2.
     */
    fun toNameDialog(name: String?) = fragment.navigateWithResult(
        SharedAlbumsDetailFragmentDirections.actionSharedAlbumsDetailFragmentToSharedAlbumsNameDialog(name), 2
    )

    /**
     * The picked images come back with request code 4 and are uploaded into this album.
     */
    fun toImageGallery() = fragment.navigateWithResult(
        SharedAlbumsDetailFragmentDirections.actionToImagePickerFragment(
            ImagePickerArgsData(
                mode = ImagePickerMode.Default,
                returnResult = true,
                maxNumImages = null,
                addToImagePool = false,
                performSubjectDetection = false,
                areSharedAlbumsHidden = true,
            )
        ),
        4
    )

    fun toProductsOverview() = fragment.navigate(
        SharedAlbumsDetailFragmentDirections.actionSharedAlbumsDetailFragmentToProductsOverviewFragment()
    )
}
