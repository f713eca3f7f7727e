/*
 * Turns each ImageEditorState into view updates on the editor activity, comparing it with
 * lastState so that most widgets, adapters and the layout change only when the fields they show
 * differ. consume() runs a fixed sequence of render steps: toolbar, selected photo, format groups,
 * photobox settings, remove sheet, bottom sheet and toast. Several steps treat a null lastState as
 * the first render and skip animations or force a full rebuild. The crop view, the RecyclerView
 * adapters and one reused ConstraintSet are shared by these steps, and the bottom sheet step locks
 * crop coordinates until its layout transition ends.
 */
package de.sellato.myposterapp.core.imageeditor

import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.adapter.FormatGroupAdapter
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.type.domain.InitialData
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxFont
import de.sellato.myposterapp.core.type.domain.photobox.isPolaroid
import de.sellato.myposterapp.core.type.domain.photobox.photoboxFormatFromImageSize
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.centerItem
import de.sellato.myposterapp.core.util.extension.doOnEnd
import de.sellato.myposterapp.core.util.extension.flash
import de.sellato.myposterapp.core.util.extension.fuzzyEquals
import de.sellato.myposterapp.core.util.extension.notFuzzyEquals
import de.sellato.myposterapp.core.util.formatPosition
import de.sellato.myposterapp.core.util.image.ImageFitCalculator
import de.sellato.myposterapp.core.util.image.effect.ImageEffectsAdapter
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.core.view.PhotoboxPhotoView

/**
 * Holds no editor state of its own; every value it renders comes from the passed ImageEditorState,
 * the injected adapters and initialData.
 */
class ImageEditorStateConsumer(
        private val activity: ImageEditorActivity,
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
     * Reused for every bottom sheet change: it is re-cloned from the live layout before each edit,
     * so earlier edits never leak into the next one.
     */
    private val constraintSet = ConstraintSet()

    override fun consume(state: ImageEditorState) {
        // Free cropping is pushed on the first render and after that only when the flag flips, so
        // the crop view is not reset on unrelated state changes.
        if (lastState == null || state.freeCroppingActive != lastState?.freeCroppingActive) activity.cropImageView.setFreeCropping(state.freeCroppingActive)

        renderToolbar(state)
        renderSelectedPhoto(state)
        renderFormatGroups(state)
        renderPhotoboxSettings(state)
        renderRemoveBottomSheet(state)
        renderBottomSheet(state)
        renderToast(state)

        // Runs after all render steps, so an empty item list still renders once before the
        // activity returns its result.
        if (state.items.isEmpty()) activity.returnResult()
    }

    private fun renderRemoveBottomSheet(state: ImageEditorState) {
        // In photobox mode the last remaining item cannot be removed: the info text switches to
        // the denied message and the confirm button becomes INVISIBLE, which keeps its layout
        // space unlike GONE.
        val deletePhotoBox = state.mode == ImageEditorMode.PHOTOBOX && state.items.size == 1

        activity.findViewById<TextView>(R.id.removeInfo).text = if (deletePhotoBox) translations.get("configurator.editImage.deleteImageInfoDenied") else translations.get("configurator.editImage.deleteImageInfo")
        activity.findViewById<MaterialButton>(R.id.confirmRemoveButton).visibility = if (deletePhotoBox) View.INVISIBLE else View.VISIBLE
    }

    private fun renderToast(state: ImageEditorState) {
        // Fires only on the change from inactive to active. With a null lastState the right side
        // is also true, so a first state with free cropping active shows the toast too.
        if (state.freeCroppingActive && (lastState?.freeCroppingActive == true).not()) {
            val toast = activity.findViewById<TextView>(R.id.messageToast)
            toast.text = translations.get("configurator.format.freeflowInfo")
            toast.flash()
        }
    }

    private fun renderToolbar(state: ImageEditorState) {
        activity.findViewById<TextView>(R.id.positionTextView).text = formatPosition(activity, state.selectedItemPosition, state.items.size)

        // Flipping only matters in photobox mode for non-square formats; an aspect ratio fuzzily
        // equal to 1.0 hides the button.
        activity.findViewById<ImageButton>(R.id.flipFormatButton).visibility = if (state.mode == ImageEditorMode.PHOTOBOX && state.selectedItem.format.aspectRatio.notFuzzyEquals(1.0)) View.VISIBLE else View.GONE
        activity.findViewById<ImageButton>(R.id.removeButton).visibility = if (state.mode != ImageEditorMode.SINGLE) View.VISIBLE else View.GONE

        // Navigation visibility is evaluated only when the mode differs from the last state, which
        // includes the first render, so a later change in item count alone does not update it.
        if (state.mode != lastState?.mode) {
            activity.findViewById<Group>(R.id.navigationGroup).visibility = if (state.items.size > 1) View.VISIBLE else View.GONE
        }
    }

    private fun renderSelectedPhoto(state: ImageEditorState) {
        val selectedItem = state.selectedItem
        val photo = selectedItem.photo
        val image = photo.image
        val lastPhoto = lastState?.selectedItem?.photo

        val cropImageView = activity.cropImageView

        // Photobox mode renders through PhotoboxPhotoView with defaults for unset fields: margin
        // 0, empty text, the first PhotoboxFont and black text.
        if (state.mode == ImageEditorMode.PHOTOBOX) {
            val photoboxPhoto = PhotoboxPhoto(
                    format = photoboxFormatFromImageSize(selectedItem.format.size),
                    image = image,
                    cropCoordinates = photo.cropCoordinates,
                    rotations = photo.rotations,
                    flipped = selectedItem.flipped,
                    margin = selectedItem.photoboxMargin ?: 0,
                    rawColor = selectedItem.photoboxBackgroundColor,
                    backgroundImage = selectedItem.photoboxBackgroundImage,
                    text = selectedItem.photoboxText ?: "",
                    font = selectedItem.photoboxFont ?: PhotoboxFont.values().first(),
                    textColor = selectedItem.photoboxTextColor ?: Color.BLACK
            )
            activity.findViewById<ConstraintLayout>(R.id.constraintLayout).findViewById<PhotoboxPhotoView>(R.id.photoboxPhotoView).setPhoto(photoboxPhoto)
            // The image is clipped when there is a border margin or the format is a polaroid, e.g.
            // margin 0 on a polaroid still clips.
            cropImageView.setClipImage(photoboxPhoto.margin > 0 || photoboxPhoto.format.isPolaroid)
        } else {
            // Other modes load the image by URL into the crop view with the app-wide Picasso and
            // OkHttp client.
            cropImageView.setItem(selectedItem, imageStorage.getImageUrl(image, true), SellatoApp.appModule.utilModule.picasso, SellatoApp.appModule.utilModule.imageLoadingOkHttpClient)
            cropImageView.setClipImage(false)
        }

        // Rotations are applied on the first photo or when they change; the second argument is
        // false only on the first render.
        if (lastPhoto == null || photo.rotations != lastPhoto.rotations) {
            cropImageView.setRotations(photo.rotations, lastState != null)
        }

        if (photo.cropCoordinates != lastPhoto?.cropCoordinates) {
            // The last argument is true only when the same image stays selected and the mode is
            // not photobox.
            cropImageView.setCropCoordinates(photo.cropCoordinates, state.selectedItemAspectRatio, selectedItem.photo.image.id == lastState?.selectedItem?.photo?.image?.id && state.mode != ImageEditorMode.PHOTOBOX)
        }

        // The fit overlay is shown when the crop size changed or another image is selected
        val lastCropCoordinates = lastPhoto?.cropCoordinates
        // Collage mode never shows the fit overlay. Example: previous crop 0.5×0.5 and new crop
        // 0.5×0.5 shows it only if the image id changed; a new crop of 0.6×0.5 shows it even for
        // the same image.
        if (state.mode != ImageEditorMode.COLLAGE) {
            if (lastCropCoordinates == null || (!photo.cropCoordinates.width.notFuzzyEquals(lastCropCoordinates.width) && !photo.cropCoordinates.height.notFuzzyEquals(lastCropCoordinates.height))) {
                if (image.id != lastPhoto?.image?.id) {
                    cropImageView.showImageFitOverlay(imageFitCalculator.getFit(
                            photo.cropCoordinates.toSize(photo.rotatedImageSize),
                            selectedItem.format.size, selectedItem.flipped
                    ))
                }
            } else {
                cropImageView.showImageFitOverlay(imageFitCalculator.getFit(
                        photo.cropCoordinates.toSize(photo.rotatedImageSize),
                        selectedItem.format.size, selectedItem.flipped
                ))
            }
        }

        // The effects adapter gets the image and its selected effect on every render, not only
        // when the photo changes.
        imageEffectsAdapter.setImage(image)
        imageEffectsAdapter.setSelectedItem(image.imageEffect)
    }

    private fun renderFormatGroups(state: ImageEditorState) {
        val selectedItem = state.selectedItem
        val format = selectedItem.format

        val customFormatGroup = state.customFormatGroup

        val updateCustomFormatGroup = customFormatGroup != lastState?.customFormatGroup

        // The list is rebuilt on the first render or when the format groups, custom group, free
        // cropping flag, selected format or flipped flag differ from the last state.
        if (!(state.formatGroups == lastState?.formatGroups && !updateCustomFormatGroup && lastState != null && state.freeCroppingActive == lastState?.freeCroppingActive && format == lastState?.selectedItem?.format && selectedItem.flipped == lastState?.selectedItem?.flipped)) {
            var customSelected = false
            // Custom entries exist only while free cropping is enabled. At most one of the two can
            // be selected, since one requires free cropping active and the other inactive.
            val customItems = if (state.freeCroppingEnabled) {
                // The custom group is selected while free cropping is active, if it is null or its
                // aspect ratio fuzzily matches the current format.
                val customFormatGroupItem = FormatGroupAdapter.Item.CustomFormatGroupItem(
                        customFormatGroup, selectedItem.flipped, state.freeCroppingActive && (customFormatGroup == null || customFormatGroup.aspectRatio.fuzzyEquals(format.aspectRatio))
                )
                val customFormatItem = FormatGroupAdapter.Item.CustomFormatItem(
                        state.customFormat, selectedItem.flipped, !state.freeCroppingActive && state.customFormat == selectedItem.format
                )

                // A selected custom entry suppresses the highlight of any regular group, even one
                // that contains the selected format.
                customSelected = customFormatGroupItem.isSelected || customFormatItem.isSelected

                listOf(customFormatGroupItem, customFormatItem)
            } else listOf()

            // A null group list yields no regular items; each group is marked if it contains the
            // selected format.
            val formatGroupItems = (state.formatGroups ?: listOf()).map {
                FormatGroupAdapter.Item.FormatGroupItem(it, selectedItem.flipped, !customSelected && it.formats.contains(selectedItem.format))
            }

            // Custom items come first, so position 0 is the custom group whenever free cropping is
            // enabled.
            formatGroupAdapter.submitList(customItems + formatGroupItems)

            if (updateCustomFormatGroup) {
                activity.findViewById<EnhancedRecyclerView>(R.id.formatGroupsRecyclerView).apply {
                    // Scrolls back to the start, where the custom items sit, whenever the custom
                    // group changes.
                    smoothScrollToPosition(0)
                }
            }
        }

        activity.findViewById<TextView>(R.id.formatGroupsHeadline).text = if (state.selectedItem.flipped) translations.get("configurator.editImage.formatPortraitHeadline") else translations.get("configurator.editImage.formatLandscapeHeadline")
    }

    private fun renderPhotoboxSettings(state: ImageEditorState) {
        val selectedItem = state.selectedItem
        val lastSelectedItem = lastState?.selectedItem

        // Polaroid is derived from the format size, the same way renderSelectedPhoto derives the
        // photobox format.
        val isPolaroid = photoboxFormatFromImageSize(selectedItem.format.size).isPolaroid

        // A set background color means color mode; otherwise the sheet is titled as patterns.
        activity.findViewById<TextView>(R.id.photoboxHeadline).text = if (selectedItem.photoboxBackgroundColor != null) translations.get("configurator.editImage.colorHeadline") else translations.get("configurator.editImage.patternHeadline")
        activity.findViewById<FloatingActionButton>(R.id.photoboxBackgroundTypeButton).visibility = if (isPolaroid) View.VISIBLE else View.GONE

        // The color list is rebuilt on the first render or when color or margin changes.
        if (selectedItem.photoboxBackgroundColor != lastSelectedItem?.photoboxBackgroundColor || selectedItem.photoboxMargin != lastSelectedItem?.photoboxMargin || lastState == null) {
            // Non-polaroid formats get a leading null entry, selected when the margin is 0; a
            // color entry counts as selected only when it matches and the margin is not 0.
            val colors = listOf<PhotoboxBackgroundColorAdapter.Item>()
                    .plus(if (isPolaroid) listOf() else listOf(PhotoboxBackgroundColorAdapter.Item(null, selectedItem.photoboxMargin == 0)))
                    .plus(initialData.photoboxData.backgroundColorInts.map { PhotoboxBackgroundColorAdapter.Item(it, it == selectedItem.photoboxBackgroundColor && selectedItem.photoboxMargin != 0) })

            photoboxBackgroundColorAdapter.submitList(colors)
        }

        if (selectedItem.photoboxBackgroundImage != lastSelectedItem?.photoboxBackgroundImage || lastState == null) {
            photoboxBackgroundImageAdapter.submitList(initialData.photoboxData.backgroundImages.map { PhotoboxBackgroundImageAdapter.Item(it, it == selectedItem.photoboxBackgroundImage) })
        }

        // A background image takes precedence, so the image adapter is shown whenever one is set,
        // otherwise the color adapter.
        val recyclerViewAdapter = if (selectedItem.photoboxBackgroundImage != null) photoboxBackgroundImageAdapter else photoboxBackgroundColorAdapter

        // The adapter is assigned only when it differs, which avoids resetting the list on every
        // render.
        if (recyclerViewAdapter != activity.findViewById<EnhancedRecyclerView>(R.id.photoboxRecyclerView).adapter) {
            activity.findViewById<EnhancedRecyclerView>(R.id.photoboxRecyclerView).adapter = recyclerViewAdapter
        }

        activity.photoboxSwitchIcon.toggle(selectedItem.photoboxBackgroundColor == null)
    }

    private fun renderBottomSheet(state: ImageEditorState) {
        // Returns early when the mode is unchanged. With a null lastState the comparison uses
        // null, so a first state without a sheet also returns here.
        if (state.bottomSheetMode == lastState?.bottomSheetMode) return

        activity.findViewById<ImageButton>(R.id.formatGroupsButton).isSelected = state.bottomSheetMode == ImageEditorBottomSheetMode.FORMAT_GROUPS
        activity.findViewById<ImageButton>(R.id.imageEffectsButton).isSelected = state.bottomSheetMode == ImageEditorBottomSheetMode.IMAGE_EFFECTS
        activity.findViewById<ImageButton>(R.id.photoboxButton).isSelected = state.bottomSheetMode == ImageEditorBottomSheetMode.PHOTOBOX
        activity.findViewById<ImageButton>(R.id.removeButton).isSelected = state.bottomSheetMode == ImageEditorBottomSheetMode.REMOVE

        activity.findViewById<ConstraintLayout>(R.id.formatGroupsBottomSheet).visibility = if (state.bottomSheetMode == ImageEditorBottomSheetMode.FORMAT_GROUPS) View.VISIBLE else View.GONE
        activity.findViewById<LinearLayout>(R.id.imageEffectBottomSheet).visibility = if (state.bottomSheetMode == ImageEditorBottomSheetMode.IMAGE_EFFECTS) View.VISIBLE else View.GONE
        activity.findViewById<ConstraintLayout>(R.id.photoboxBottomSheet).visibility = if (state.bottomSheetMode == ImageEditorBottomSheetMode.PHOTOBOX) View.VISIBLE else View.GONE
        activity.findViewById<LinearLayout>(R.id.removeBottomSheet).visibility = if (state.bottomSheetMode == ImageEditorBottomSheetMode.REMOVE) View.VISIBLE else View.GONE

        // Cloning the live layout keeps all other constraints and only re-anchors bottomSheet.
        constraintSet.clone(activity.findViewById<ConstraintLayout>(R.id.constraintLayout))
        // Without a mode the sheet's top is pinned to the toolbar background's top; with a mode
        // its bottom is pinned there, so it sits above the toolbar.
        if (state.bottomSheetMode == null) {
            constraintSet.clear(R.id.bottomSheet, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.bottomSheet, ConstraintSet.TOP, R.id.toolbarBackground, ConstraintSet.TOP)
        } else {
            constraintSet.clear(R.id.bottomSheet, ConstraintSet.TOP)
            constraintSet.connect(R.id.bottomSheet, ConstraintSet.BOTTOM, R.id.toolbarBackground, ConstraintSet.TOP)
        }

        // Crop coordinates stay locked while the sheet moves and are released in the transition's
        // doOnEnd. The first render has no transition, so they stay unlocked.
        activity.cropImageView.setLockCropCoordinates(lastState != null)

        // The delayed transition must begin before applyTo below so the constraint change
        // animates; the toolbar buttons are excluded from it.
        if (lastState != null) TransitionManager.beginDelayedTransition(
                activity.findViewById<ConstraintLayout>(R.id.constraintLayout),
                AutoTransition().apply {
                    duration = 300
                    interpolator = FastOutSlowInInterpolator()
                    excludeTarget(R.id.formatGroupsButton, true)
                    excludeTarget(R.id.flipFormatButton, true)
                    excludeTarget(R.id.imageEffectsButton, true)
                    excludeTarget(R.id.rotateButton, true)
                    excludeTarget(R.id.photoboxButton, true)
                    excludeTarget(R.id.removeButton, true)
                    doOnEnd { activity.cropImageView.setLockCropCoordinates(false) }
                }
        )

        constraintSet.applyTo(activity.findViewById<ConstraintLayout>(R.id.constraintLayout))

        // Centering is posted so it runs after the new list and layout are in place; indexOfFirst
        // yields -1 when no item is selected.
        if (state.bottomSheetMode == ImageEditorBottomSheetMode.FORMAT_GROUPS) activity.findViewById<EnhancedRecyclerView>(R.id.formatGroupsRecyclerView).post {
            activity
                    .findViewById<EnhancedRecyclerView>(R.id.formatGroupsRecyclerView)
                    .centerItem(formatGroupAdapter.currentList.indexOfFirst { it.isSelected }, 0, false)
        }
    }
}
