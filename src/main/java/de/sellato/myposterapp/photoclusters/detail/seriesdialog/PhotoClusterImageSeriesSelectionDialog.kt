/*
 * Shows a dialog in which the user picks images from a series and, on finish, returns the picks as
 * a navigation result. configureDialog inflates the layout, sets the translated title, message and
 * finish button, then runs the setup from the lazily built module, which fills the grid and feeds
 * taps into the store. The finish button reads the store's selection only when pressed, so it
 * returns whatever is selected at that moment.
 */
package de.sellato.myposterapp.photoclusters.detail.seriesdialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.databinding.PhotoClusteringImageSeriesSelectionDialogBinding
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterImageSeriesSelectionDialogData

@AndroidEntryPoint
class PhotoClusterImageSeriesSelectionDialog : Hilt_PhotoClusterImageSeriesSelectionDialog() {
    /**
     * Assigned in configureDialog before module.setup.run(), which reads binding.recyclerView; any
     * earlier access throws.
     */
    lateinit var binding: PhotoClusteringImageSeriesSelectionDialogBinding

    val args: PhotoClusterImageSeriesSelectionDialogArgs by navArgs()

    /**
     * Built on first access, which is the setup call in configureDialog, so the setup and the
     * finish button use the same module and store.
     */
    private val module: PhotoClusterImageSeriesSelectionModule by lazy {
        PhotoClusterImageSeriesSelectionModule(this)
    }

    override fun MaterialAlertDialogBuilder.configureDialog(savedInstanceState: Bundle?) {
        binding = PhotoClusteringImageSeriesSelectionDialogBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )

        setTitle(translations["geoTagPhotobook.imageSelect.serialImagesHeadline"])
        setMessage(translations["geoTagPhotobook.imageSelect.serialImagesText"])

        setView(binding.root)

        // The result pairs the unchanged image list and remaining count from the navigation args
        // with the selected image values read from the store's current state at tap time.
        setPositiveButton(translations["common.finish"]) { _, _ ->
            this@PhotoClusterImageSeriesSelectionDialog.setResult(
                ResultCode.SUCCESS,
                PhotoClusterImageSeriesSelectionDialogData(
                    args.data.images as ArrayList,
                    module.store.currentState.selectedImages.values.toList(),
                    args.data.remainingSelectableImagesCount
                )
            )
        }

        // Must stay after the binding assignment, because the setup reads fragment.binding.
        module.setup.run()
    }
}
