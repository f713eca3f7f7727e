/*
 * Builds a dialog that lets the user pick images from a series given in the navigation arguments.
 * When Finish is pressed, it returns the full image list together with the chosen images as a
 * success result. The dialog inflates its layout and stores the binding before handing control to
 * the module's setup, which reads that binding.
 */
package de.sellato.myposterapp.core.photoclusters.detail.seriesdialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.databinding.PhotoClusteringImageSeriesSelectionDialogBinding
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterImageSeriesSelectionDialogData

class PhotoClusterImageSeriesSelectionDialog : Hilt_PhotoClusterImageSeriesSelectionDialog() {
    val args: PhotoClusterImageSeriesSelectionDialogArgs by navArgs()
    lateinit var binding: PhotoClusteringImageSeriesSelectionDialogBinding
    /**
     * Created on first access inside configureDialog. The same instance then serves both the setup
     * call and the Finish handler's state read.
     */
    private val module by lazy { PhotoClusterImageSeriesSelectionModule(this) }

    override fun configureDialog(builder: MaterialAlertDialogBuilder, savedInstanceState: Bundle?) {
        val view = LayoutInflater.from(builder.context)
            .inflate(R.layout.photo_clustering_image_series_selection_dialog, null, false)
        // Must be assigned before module.setup.run(), because the setup configures
        // binding.recyclerView.
        binding = PhotoClusteringImageSeriesSelectionDialogBinding.bind(view)

        builder.setTitle(translations["geoTagPhotobook.imageSelect.serialImagesHeadline"])
        builder.setMessage(translations["geoTagPhotobook.imageSelect.serialImagesText"])
        builder.setView(binding.rootView)
        // The store's state is read at click time, so the result holds the latest selections. Only
        // the values of the selectedImages map are returned, in that map's iteration order.
        builder.setPositiveButton(translations["common.finish"]) { _, _ ->
            setResult(
                ResultCode.SUCCESS,
                PhotoClusterImageSeriesSelectionDialogData(
                    images = args.data.images,
                    selectedImages = module.store.currentState.selectedImages.values.toList()
                )
            )
        }

        module.setup.run()
    }
}
