/*
 * Renders each image editor state onto the fragment's views and compares it with the previous
 * state, so lists, the crop view and the bottom sheet layout are rebuilt only when the fields they
 * depend on change. A null previous state marks the first render, which counts as a change
 * everywhere. consume first does the synchronous work: the free-crop flag, the format group list,
 * the photobox color and pattern lists, and the remove-sheet texts. It then launches a coroutine
 * on the view lifecycle that updates the crop view, the fit overlay, the effects list and the
 * position of the bottom sheet. Last, it updates back-press handling and the progress overlay, and
 * reports an empty item list to the store.
 */
package de.sellato.myposterapp.imageeditor

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.common.util.functions.notFuzzyEquals
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.photobox.isPolaroid
import de.sellato.myposterapp.core.model.domain.photobox.photoboxFormatFromImageSize
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.compose.toggleOverlayProgressBar
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView
import de.sellato.myposterapp.core.ui.view.adapter.FormatGroupAdapter
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.util.extension.doOnEnd
import de.sellato.myposterapp.core.ui.view.util.flash
import de.sellato.myposterapp.core.ui.view.util.formatPosition
import de.sellato.myposterapp.core.util.ImageEffectsAdapter
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import kotlinx.coroutines.launch

class ImageEditorStateConsumer(
    private val fragment: ImageEditorFragment,
    private val store: ImageEditorStore,
    private val formatGroupAdapter: FormatGroupAdapter,
    private val imageEffectsAdapter: ImageEffectsAdapter,
    private val photoboxBackgroundColorAdapter: PhotoboxBackgroundColorAdapter,
    private val photoboxBackgroundImageAdapter: PhotoboxBackgroundImageAdapter,
    private val translations: Translations,
    private val imageFitCalculator: ImageFitCalculator,
    private val initialData: InitialData,
    private val imageStorage: ImageStorage
) : StateConsumer<ImageEditorState>() {
    /**
     * Reused on every bottom sheet change; it is re-cloned from the live layout each time, so no
     * constraints carry over from earlier calls.
     */
    private val constraintSet = ConstraintSet()

    /**
     * lastState is null on the first call, and each comparison below treats that as changed so the
     * first render fills every view.
     */
    override fun consume(state: ImageEditorState, lastState: ImageEditorState?) {
        val binding = fragment.binding

        // freeCrop update
        val oldFreeCroppingActive = lastState?.freeCroppingActive
        val freeCroppingChanged = lastState == null || state.freeCroppingActive != oldFreeCroppingActive
        if (freeCroppingChanged) {
            fragment.cropImageView.freeCropping = state.freeCroppingActive
        }

        // position update
        binding.positionTextView.text = formatPosition(fragment.requireContext(), state.selectedItemPosition, state.items.size)

        // show/hide navigation if mode changed
        if (state.mode != lastState?.mode) {
            // Visibility is recalculated only when the mode differs, so the item count used is the
            // one at that moment.
            binding.navigationGroup.isVisible = state.items.size > 1
        }

        // bottom sheet update
        val selectedItem = state.selectedItem
        val customFormatGroupChanged = state.customFormatGroup != lastState?.customFormatGroup
        val formatGroupsChanged = state.formatGroups != lastState?.formatGroups

        // Comparing formats with lastState here is safe because the earlier lastState == null
        // check short-circuits; the list is rebuilt on a group, custom-group, free-crop, format or
        // flip change.
        if (formatGroupsChanged || customFormatGroupChanged || lastState == null || freeCroppingChanged
            || selectedItem.format != lastState.selectedItem.format
            || selectedItem.flipped != lastState.selectedItem.flipped) {
            var customItems = emptyList<FormatGroupAdapter.Item>()
            var customSelected = false
            // When free cropping is enabled, the list starts with the custom group item and then
            // the custom format item, followed by the regular groups.
            if (state.freeCroppingEnabled) {
                val customFormatGroup = state.customFormatGroup
                // The custom group counts as selected while free cropping is active, if there is
                // no custom group yet or its aspect ratio fuzzy-matches the selected format's.
                customSelected = state.freeCroppingActive &&
                    (customFormatGroup == null || customFormatGroup.aspectRatio.fuzzyEquals(selectedItem.format.aspectRatio))
                val customFormatGroupItem = FormatGroupAdapter.Item.CustomFormatGroupItem(
                    customFormatGroup, state.selectedItem.flipped, customSelected)

                val customFormat = state.customFormat
                // The custom format is selected only outside free cropping and only when it equals
                // the item's format exactly.
                val customFormatSelected = !state.freeCroppingActive && customFormat == state.selectedItem.format
                val customFormatItem = FormatGroupAdapter.Item.CustomFormatItem(customFormat, state.selectedItem.flipped, customFormatSelected)
                customItems = listOf(customFormatGroupItem, customFormatItem)
                // Merging both flags keeps a regular group from also showing as selected, so at
                // most one kind of entry is highlighted.
                customSelected = customSelected || customFormatSelected
            }

            // For example, if the custom format equals a format that also sits in a regular group,
            // the custom entry wins and the group stays unselected.
            val groupItems = (state.formatGroups ?: emptyList()).map { FormatGroupAdapter.Item.FormatGroupItem(it, state.selectedItem.flipped,
                !customSelected && it.formats.contains(state.selectedItem.format)) }
            formatGroupAdapter.submitList(customItems + groupItems)

            // The custom entries sit at index 0, so scrolling there shows a changed custom group.
            if (customFormatGroupChanged) {
                binding.formatGroupsBottomSheet.formatGroupsRecyclerView.smoothScrollToPosition(0)
            }
        }

        binding.formatGroupsBottomSheet.formatGroupsHeadline.text = if (state.selectedItem.flipped) {
            translations["configurator.editImage.formatPortraitHeadline"]
        } else {
            translations["configurator.editImage.formatLandscapeHeadline"]
        }

        val photoboxFormat = photoboxFormatFromImageSize(state.selectedItem.format.size)
        val isPolaroid = photoboxFormat.isPolaroid()
        // A non-null background color means color mode; otherwise the pattern list applies, and
        // the switch icon below follows the same null check.
        val showColors = state.selectedItem.photoboxBackgroundColor != null
        binding.photoboxBottomSheet.photoboxHeadline.text = if (showColors) {
            translations["configurator.editImage.colorHeadline"]
        } else {
            translations["configurator.editImage.patternHeadline"]
        }
        // The background type switch is offered only for polaroid formats.
        binding.photoboxBottomSheet.photoboxBackgroundTypeButton.isVisible = isPolaroid

        val photoboxColorItemsChanged = state.selectedItem.photoboxBackgroundColor != lastState?.selectedItem?.photoboxBackgroundColor
            || state.selectedItem.photoboxMargin != lastState?.selectedItem?.photoboxMargin
            || lastState == null
        if (photoboxColorItemsChanged) {
            var nonSquaredWhiteItem = emptyList<PhotoboxBackgroundColorAdapter.Item>()
            // Non-polaroid formats get a leading item with a null color, which stands for a margin
            // of 0 and is selected exactly then.
            if (!isPolaroid) {
                val nonSquaredWhiteItemSelected = state.selectedItem.photoboxMargin == 0
                nonSquaredWhiteItem = listOf(PhotoboxBackgroundColorAdapter.Item(null, nonSquaredWhiteItemSelected))
            }
            // A color is marked only when it matches and the margin is not 0. For a polaroid with
            // margin 0, no item is selected.
            val colorItems = initialData.photoboxData.backgroundColorInts.map { colorInt ->
                PhotoboxBackgroundColorAdapter.Item(
                    colorInt, state.selectedItem.photoboxBackgroundColor == colorInt && state.selectedItem.photoboxMargin != 0)
            }
            photoboxBackgroundColorAdapter.submitList(nonSquaredWhiteItem + colorItems)
        }

        val photoboxImageItemsChanged = state.selectedItem.photoboxBackgroundImage != lastState?.selectedItem?.photoboxBackgroundImage
            || lastState == null
        if (photoboxImageItemsChanged) {
            val imageItems = initialData.photoboxData.backgroundImages.map { backgroundImage ->
                PhotoboxBackgroundImageAdapter.Item(backgroundImage, backgroundImage == state.selectedItem.photoboxBackgroundImage)
            }
            photoboxBackgroundImageAdapter.submitList(imageItems)
        }
        // A set background image picks the pattern adapter. Setting a RecyclerView adapter resets
        // its views, so it is assigned only when it differs.
        val photoboxContentAdapter = if (state.selectedItem.photoboxBackgroundImage != null) {
            photoboxBackgroundImageAdapter
        } else {
            photoboxBackgroundColorAdapter
        }
        if (photoboxContentAdapter != binding.photoboxBottomSheet.photoboxRecyclerView.adapter) {
            binding.photoboxBottomSheet.photoboxRecyclerView.adapter = photoboxContentAdapter
        }
        fragment.photoboxSwitchIcon.toggle(state.selectedItem.photoboxBackgroundColor == null)

        // remove bottom sheet
        val cannotDeleteLastPhotoboxSide = state.mode == ImageEditorMode.Photobox && state.items.size == 1
        binding.removeBottomSheet.removeInfo.text = if (cannotDeleteLastPhotoboxSide) {
            translations["configurator.editImage.deleteImageInfoDenied"]
        } else {
            translations["configurator.editImage.deleteImageInfo"]
        }
        binding.removeBottomSheet.confirmRemoveButton.isInvisible = cannotDeleteLastPhotoboxSide

        // The info toast appears only when free cropping switches from inactive to active. On the
        // first render a missing lastState counts as inactive, so an initially active free crop
        // also shows it.
        if (freeCroppingChanged && state.freeCroppingActive && !(lastState?.freeCroppingActive ?: false)) {
            binding.messageToast.text = translations["configurator.format.freeflowInfo"]
            binding.messageToast.flash()
        }

        // current selected item
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val item = state.selectedItem
            val photo = item.photo
            val image = photo.image

            val lastPhoto = lastState?.selectedItem?.photo

            val cropImageView = fragment.cropImageView

            if (state.mode == ImageEditorMode.Photobox) {
                // Missing photobox fields fall back to a margin of 0, empty text and opaque black
                // text.
                val photoboxPhoto = PhotoboxPhoto(
                    format = photoboxFormatFromImageSize(item.format.size),
                    image = image,
                    cropCoordinates = photo.cropCoordinates,
                    rotations = photo.rotations,
                    flipped = item.flipped,
                    backgroundColor = item.photoboxBackgroundColor,
                    backgroundImage = item.photoboxBackgroundImage,
                    margin = item.photoboxMargin ?: 0,
                    text = item.photoboxText ?: "",
                    font = item.photoboxFont,
                    textColor = item.photoboxTextColor ?: 0xff000000.toInt())

                val photoboxPhotoView: PhotoboxPhotoView = binding.constraintLayout.findViewById(R.id.photoboxPhotoView)
                photoboxPhotoView.photo = photoboxPhoto

                // The image is clipped when the photobox has a margin or a polaroid format.
                cropImageView.clipImage = photoboxPhoto.margin > 0 || photoboxPhoto.format.isPolaroid()
            } else {
                // Outside Photobox mode the crop view loads the item from the URL that image
                // storage gives for the image.
                cropImageView.setItem(item, imageStorage.getImageUrl(photo.image))

                cropImageView.clipImage = false
            }

            // Rotations are applied for the first photo or when they change, and animated only
            // when a previous state exists.
            if (lastPhoto == null || photo.rotations != lastPhoto.rotations) {
                cropImageView.setRotations(photo.rotations, lastState != null)
            }

            if (photo.cropCoordinates != lastPhoto?.cropCoordinates) {
                // Crop coordinates depend on the measured view. If the view is not laid out or a
                // layout is pending, they are applied on the next layout change instead.
                if (!cropImageView.isLaidOut || cropImageView.isLayoutRequested) {
                    cropImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // The listener removes itself so the coordinates are applied once and
                            // not on every later layout.
                            v?.removeOnLayoutChangeListener(this)
                            val photoSameAsOldPhoto = item.photo.image.id == lastState?.selectedItem?.photo?.image?.id
                            // Animation happens only when the image id stays the same and the mode
                            // is not Photobox; a new image jumps straight to its crop.
                            val animatePhotoChange = photoSameAsOldPhoto && state.mode != ImageEditorMode.Photobox
                            cropImageView.setCropCoordinates(photo.cropCoordinates, state.selectedItemEffectiveFormatSize.aspectRatio, animatePhotoChange)
                        }
                    })
                } else {
                    val photoSameAsOldPhoto = item.photo.image.id == lastState?.selectedItem?.photo?.image?.id
                    cropImageView.setCropCoordinates(photo.cropCoordinates, state.selectedItemEffectiveFormatSize.aspectRatio, photoSameAsOldPhoto && state.mode != ImageEditorMode.Photobox)
                }
            }

            val lastCropCoordinates = lastPhoto?.cropCoordinates
            // Collage mode never shows the fit overlay.
            val skipImageFitOverlay = state.mode == ImageEditorMode.Collage
            // The overlay shows on the first photo, when the image changes, or when the crop width
            // or height changes beyond fuzzy tolerance, so a pure move of the crop does not
            // trigger it.
            if (!skipImageFitOverlay && (lastCropCoordinates == null
                    || photo.cropCoordinates.width.notFuzzyEquals(lastCropCoordinates.width)
                    || photo.cropCoordinates.height.notFuzzyEquals(lastCropCoordinates.height)
                    || photo.image.id != lastPhoto?.image?.id)) {
                // The crop rectangle is turned into a size against the rotated image, then rated
                // against the format size with the flip applied.
                val cropSize = photo.cropCoordinates.toSize(photo.rotatedImageSize)
                val fit = imageFitCalculator.getFit(cropSize, item.format.size, item.flipped)
                cropImageView.showImageFitOverlay(fit)
            }

            // Builds one entry per effect and marks the one the image currently uses.
            val effectItems = ImageEffect.entries.map { effect ->
                ImageEffectsAdapter.Item(image, effect, selected = effect == image.imageEffect)
            }
            imageEffectsAdapter.submitList(effectItems)

            val hasBackendImages = state.selectedItem.photo.image.providerType.hasBackendImages
            // Effects are not offered for backend images. If that sheet is open, the store is
            // asked to switch to format groups and the rest is skipped; the resulting state
            // renders the buttons.
            if (state.bottomSheetMode == ImageEditorBottomSheetMode.IMAGE_EFFECTS && hasBackendImages) {
                store.dispatch(ImageEditorStore.Action.FormatGroupsButtonClicked)
            } else {
                binding.formatGroupsButton.isSelected = state.bottomSheetMode == ImageEditorBottomSheetMode.FORMAT_GROUPS
                binding.imageEffectsButton.isSelected = state.bottomSheetMode == ImageEditorBottomSheetMode.IMAGE_EFFECTS
                binding.imageEffectsButton.isVisible = !hasBackendImages
                binding.photoboxButton.isSelected = state.bottomSheetMode == ImageEditorBottomSheetMode.PHOTOBOX
                binding.removeButton.isSelected = state.bottomSheetMode == ImageEditorBottomSheetMode.REMOVE
                // Remove is hidden in Single mode, and the flip button shows only for Photobox
                // formats that are not square.
                binding.removeButton.isVisible = state.mode != ImageEditorMode.Single
                binding.flipFormatButton.isVisible = state.mode == ImageEditorMode.Photobox
                    && state.selectedItem.format.aspectRatio.notFuzzyEquals(1.0)
                binding.formatGroupsBottomSheet.formatGroupsBottomSheet.isVisible = state.bottomSheetMode == ImageEditorBottomSheetMode.FORMAT_GROUPS
                binding.effectBottomSheet.imageEffectBottomSheet.isVisible = state.bottomSheetMode == ImageEditorBottomSheetMode.IMAGE_EFFECTS
                binding.photoboxBottomSheet.photoboxBottomSheet.isVisible = state.bottomSheetMode == ImageEditorBottomSheetMode.PHOTOBOX
                binding.removeBottomSheet.removeBottomSheet.isVisible = state.bottomSheetMode == ImageEditorBottomSheetMode.REMOVE

                // The sheet is moved only when its mode changes. Without a mode its top is pinned
                // to the toolbar background's top; with a mode its bottom is pinned there, so it
                // sits above the toolbar.
                if (state.bottomSheetMode != lastState?.bottomSheetMode) {
                    constraintSet.clone(binding.constraintLayout)
                    if (state.bottomSheetMode == null) {
                        constraintSet.clear(R.id.bottomSheet, ConstraintSet.BOTTOM)
                        constraintSet.connect(R.id.bottomSheet, ConstraintSet.TOP, R.id.toolbarBackground, ConstraintSet.TOP)
                    } else {
                        constraintSet.clear(R.id.bottomSheet, ConstraintSet.TOP)
                        constraintSet.connect(R.id.bottomSheet, ConstraintSet.BOTTOM, R.id.toolbarBackground, ConstraintSet.TOP)
                    }

                    // The crop coordinates stay locked while the layout changes. The transition's
                    // end unlocks them. The first render runs no transition, so none are locked.
                    fragment.cropImageView.lockCropCoordinates = lastState != null
                    if (lastState != null) { // prevent transition if initial rendering of bottom sheet
                        TransitionManager.beginDelayedTransition(binding.constraintLayout, AutoTransition().apply {
                            // Every layout change animates over 300 milliseconds with the theme's
                            // standard interpolator.
                            duration = 300
                            interpolator = fragment.requireContext().getStandardThemeInterpolator()
                            doOnEnd {
                                // The transition can end after the view is gone, so the crop view
                                // is touched only while the fragment still has a view.
                                if (fragment.hasView) {
                                    fragment.cropImageView.lockCropCoordinates = false
                                }
                            }
                        })
                    }
                    // Applied after beginDelayedTransition so the transition records and animates
                    // the constraint change; on the first render it applies instantly.
                    constraintSet.applyTo(binding.constraintLayout)
                }

                // center recycler view for selected format group
                if (state.bottomSheetMode == ImageEditorBottomSheetMode.FORMAT_GROUPS) {
                    binding.formatGroupsBottomSheet.formatGroupsRecyclerView.apply {
                        // Posting defers centering until after the list submitted above has been
                        // laid out; the selected entry is looked up in the adapter's current list
                        // at that point.
                        postWithLifecycle {
                            val selectedPosition = formatGroupAdapter.currentList.indexOfFirst { it.isSelected }
                            centerItem(selectedPosition, 0, false)
                        }
                    }
                }
            }
        }

        // Back-press handling is enabled whenever any bottom sheet is open; it reads the store's
        // current state, not the state passed in.
        fragment.backPressedCallback.isEnabled = store.currentState.bottomSheetMode != null

        binding.root.toggleOverlayProgressBar(state.processingResult)

        // When no items are left after rendering, the store is told so it can handle the empty
        // editor.
        if (state.items.isEmpty()) {
            store.onItemsEmpty()
        }
    }
}
