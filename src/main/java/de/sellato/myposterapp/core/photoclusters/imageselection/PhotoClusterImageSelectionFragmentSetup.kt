/*
 * Wires the image selection screen for one photo cluster: it sets the app bar title, the image
 * grid and the add-images button, then subscribes the state consumer and loads the cluster's
 * images into the store. run needs the fragment's view to exist, because setup uses requireView
 * and viewLifecycleOwner. A tap on a plain image selects it through the store. A tap on a series
 * image opens a dialog with the whole series and the members already selected.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection

import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.button.MaterialButton
import de.sellato.myposterapp.core.MainGraphDirections
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.datatransfer.ImagePickerArgs
import de.sellato.myposterapp.core.datatransfer.ImagePickerMode
import de.sellato.myposterapp.core.datatransfer.PhotoClusterImageSeriesSelectionDialogData
import de.sellato.myposterapp.core.imagepicker.ImagePickerGridAdapter
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imageselection.ImageSelectionState
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.util.getInt
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView

class PhotoClusterImageSelectionFragmentSetup(
    private val fragment: PhotoClusterImageSelectionFragment,
    private val store: ImageSelectionStore,
    private val stateConsumer: PhotoClusterImageSelectionStateConsumer,
    internal val imagePickerGridAdapter: ImagePickerGridAdapter
) {
    fun run() {
        fragment.setupAppBarLayout(fragment.translations.get("tbd", "Wähle Deine Bilder"))

        setupRecyclerView()
        setupAddImagesButton()

        // The subscription comes before the ImagesLoaded dispatch, so the consumer is registered
        // by the time the loaded images reach the store.
        store.subscribe(fragment.viewLifecycleOwner, stateConsumer)
        store.dispatch(ImageSelectionStore.Action.ImagesLoaded(fragment.args.cluster.images))
    }

    private fun setupRecyclerView() {
        fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).apply {
            val columns = context.getInt(R.integer.image_grid_columns)
            setHasFixedSize(true)

            val gridLayoutManager = GridLayoutManager(context, columns).also {
                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The adapter decides each position's span for the given column count, so an
                    // item may cover more than one column.
                    override fun getSpanSize(position: Int): Int {
                        return imagePickerGridAdapter.getSpanSize(position, columns)
                    }
                }
            }
            layoutManager = gridLayoutManager
            // The decoration gets the same column count and span lookup as the layout manager, so
            // its spacing follows the items that cover several columns.
            addItemDecoration(

                GridItemSpacingDecoration(
                    columns,
                    resources.getDimensionPixelSize(R.dimen.image_grid_item_spacing),
                    true,
                    gridLayoutManager.spanSizeLookup,
                    setOf(2, 3)
                )
            )
            setEnableChangeAnimations(false)

            adapter = imagePickerGridAdapter
            imagePickerGridAdapter.setImageClickListener { image -> imageClickListener(image) }
        }
    }

    private fun setupAddImagesButton() {
        fragment.requireView().findViewById<MaterialButton>(R.id.addImagesButton).apply {
            text = fragment.translations.get("tbd", "Bilder hinzufügen")

            setOnClickListener {
                // Request code 1 tells the picker's result apart from the series dialog's result,
                // which uses 2.
                fragment.navigateWithResult(MainGraphDirections.actionToImagePickerFragment(
                    ImagePickerArgs(ImagePickerMode.Default, true, null, 1, false, false, null, false)
                ), 1)
            }
        }
    }

    private fun imageClickListener(image: ImagePickerImage) {
        // An image with no additional images and no primary id stands alone. An image with
        // additional images is the primary of a series. An image with a primary id is a member
        // that points to that primary.
        if (image.additionalImages.isEmpty() && image.additionalImagePrimaryId == null) {
            // Not a PhotoSeries -> trigger default behaviour
            store.dispatch(ImageSelectionStore.Action.ImageSelected(image))
        } else {
            // PhotoSeries -> open selection dialog
            val clickedImage = if (image.additionalImagePrimaryId != null) {
                (store.state as ImageSelectionState).images.find { i -> i.id == image.additionalImagePrimaryId }
                    ?: return
            } else image
            val additionalImages = clickedImage.additionalImages
            // Example: a primary with id 5 and additional images 6 and 7 gives the ids {6, 7, 5}.
            // Selected images with any of these ids are passed to the dialog as already selected.
            val allSeriesImageIds = additionalImages.map { i -> i.id }.plus(clickedImage.id).toSet()
            val alreadySelectedImages = (store.state as ImageSelectionState).selectedImages.values.filter(
                { i -> allSeriesImageIds.contains(i.id) }
            )
            fragment.navigateWithResult(
                PhotoClusterImageSelectionFragmentDirections.actionPhotoClusterImageSelectionFragmentToPhotoClusterImageSelectionDialog(
                    PhotoClusterImageSeriesSelectionDialogData(clickedImage, alreadySelectedImages)
                ),
                2
            )
        }
    }
}
