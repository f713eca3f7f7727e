/*
 * Wires the series selection dialog together. A store scoped to the dialog fragment's view models
 * and a lazily built image adapter, which uses the fragment's translations, are both handed to one
 * setup object.
 */
package de.sellato.myposterapp.core.photoclusters.detail.seriesdialog

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.imagepicker.ImageSelectionAdapter
import de.sellato.myposterapp.core.photoclusters.detail.PhotoClusterImageSelectionStore

internal class PhotoClusterImageSeriesSelectionModule(
        private val fragment: PhotoClusterImageSeriesSelectionDialog
) {
    val store by fragment.viewModels<PhotoClusterImageSelectionStore>()

    private val imageSelectionAdapter by lazy {
        ImageSelectionAdapter(
                showNeutral = false,
                changeOnClick = false,
                translations = fragment.translations
        )
    }

    /**
     * The first access also creates the adapter and resolves the store.
     */
    val setup by lazy {
        PhotoClusterImageSeriesSelectionDialogSetup(
                fragment,
                store,
                imageSelectionAdapter
        )
    }
}
