/*
 * A dialog in which the user chooses the best image of a series. It inflates its own layout into a
 * Material dialog and hands that view to the module's setup. When the user taps finish, it returns
 * a SUCCESS result holding the series image from the args and the store's selected images at that
 * moment.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection.seriesdialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.BaseDialogFragment
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.navigation.ResultCode
import de.sellato.myposterapp.core.navigation.setResult
import de.sellato.myposterapp.core.datatransfer.PhotoClusterImageSeriesSelectionDialogData

class PhotoClusterImageSeriesSelectionDialog : BaseDialogFragment() {
    val args by navArgs<PhotoClusterImageSeriesSelectionDialogArgs>()

    /**
     * Built on first use of setup or store, which here is setup.run in configureDialog.
     */
    private val module by lazy { PhotoClusterImageSeriesSelectionModule(appModule, this) }
    /**
     * Both getters read through the lazy module, so they always return that module's single setup
     * and store.
     */
    private val setup: PhotoClusterImageSeriesSelectionDialogSetup get() = module.setup
    private val store: ImageSelectionStore get() = module.store

    override fun configureDialog(builder: MaterialAlertDialogBuilder, savedInstanceState: Bundle?) {
        // No parent is given, because the dialog builder attaches the view itself.
        val view = LayoutInflater.from(builder.context).inflate(R.layout.dialog_photo_clustering_image_series_selection, null, false)

        with(builder) {
            // TODO: Get translation
            setTitle(translations.get("tbd", "Bildserie bearbeiten"))
            // TODO: Get translation
            setMessage(translations.get("tbd", "Wähle das beste Bild aus Deiner Bildserie."))
            setView(view)
            // The selection is read from the store when the button is clicked, not when the dialog
            // is built.
            setPositiveButton(translations.get("common.finish")) { _, _ ->
                setResult(ResultCode.SUCCESS, PhotoClusterImageSeriesSelectionDialogData(
                        args.data.image,
                        store.state.selectedImages.values.toList()
                ))
            }
        }

        // Runs after the builder is configured, so setup works on the inflated view before the
        // dialog is shown.
        setup.run(view)
    }
}
