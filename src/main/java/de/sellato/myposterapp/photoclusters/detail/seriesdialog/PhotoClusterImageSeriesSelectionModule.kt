/*
 * Builds the series selection dialog's dependencies from its fragment and hands them to the lazily
 * created setup object. The dependencies are a store scoped to the dialog and an image selection
 * adapter that uses the fragment's translations.
 */
package de.sellato.myposterapp.photoclusters.detail.seriesdialog

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.imagepicker.ImageSelectionAdapter
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterImageSelectionStore

class PhotoClusterImageSeriesSelectionModule(val fragment: PhotoClusterImageSeriesSelectionDialog) {
    val setup by lazy {
        PhotoClusterImageSeriesSelectionDialogSetup(fragment, store, imageSelectionAdapter)
    }

    /**
     * Created on first access through fragment.viewModels(), so it lives as long as the dialog's
     * view model scope; don't read it before the fragment is attached.
     */
    val store: PhotoClusterImageSelectionStore by fragment.viewModels()

    val imageSelectionAdapter: ImageSelectionAdapter<PhotoClusterImage, ImageSelectionAlbum> by lazy { ImageSelectionAdapter(false, false, fragment.translations) }
}
