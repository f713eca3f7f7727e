/*
 * Connects the image editor fragment's views to its store. Each listener either dispatches a store
 * Action or calls a store method, and most also log a tracking event whose name depends on the
 * editor mode. run() reads the binding, the crop view and viewLifecycleOwner, so it needs the
 * fragment's view to exist. Rendering comes back through stateConsumer, which is subscribed to
 * store.state. One-off events from store.events are collected only while the view lifecycle is
 * active. Done, previous, next and rotate taps are ignored unless the crop view reports idle.
 */
package de.sellato.myposterapp.imageeditor

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.util.postDelayedWithLifecycle
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.CropImageView
import de.sellato.myposterapp.core.ui.view.adapter.FormatGroupAdapter
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.ImageEffectsAdapter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode.Calendar
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode.Card
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode.Collage
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode.Photobook
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode.Photobox
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode.Single
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.imageeditor.ImageEditorStore.Action
import de.sellato.myposterapp.imageeditor.ImageEditorStore.Event.ReturnResult
import kotlinx.coroutines.launch

/**
 * Holds no state of its own beyond its injected collaborators. The shared adapters are configured
 * in place by assigning their click listeners.
 */
class ImageEditorFragmentSetup(
    private val fragment: ImageEditorFragment,
    private val store: ImageEditorStore,
    private val stateConsumer: ImageEditorStateConsumer,
    private val translations: Translations,
    private val tracking: Tracking,
    private val formatGroupAdapter: FormatGroupAdapter,
    private val imageEffectsAdapter: ImageEffectsAdapter,
    private val photoboxBackgroundColorAdapter: PhotoboxBackgroundColorAdapter,
    private val photoboxBackgroundImageAdapter: PhotoboxBackgroundImageAdapter,
    private val dataTransferHolder: DataTransferHolder,
) {

    /**
     * setupImageView runs first, so the photo stub is inflated before the later steps attach
     * listeners and flags to the crop view.
     */
    fun run() {
        setupImageView()
        setupSwapImageButton()
        setupBottomSheets()
        setupToolbars()

        fragment.applyBottomNavigationInsetPadding(fragment.requireView())

        // Hide the swap button while the image is being scaled
        fragment.cropImageView.scaleListeners += object : CropImageView.ScaleListener {
            override fun onScaleStarted() {
                fragment.binding.swapImageButton.isInvisible = true
            }

            // Crop coordinates reach the store only here, once a gesture has settled. Intermediate
            // scale values are never dispatched.
            override fun onScaleSettled(cropCoordinates: CropCoordinates) {
                store.dispatch(Action.CropCoordinatesChanged(cropCoordinates))

                // This callback can arrive after the view is destroyed, and touching the binding
                // then would fail. The coordinates are still dispatched, but the button is only
                // shown again while a view exists.
                if (fragment.hasView) fragment.binding.swapImageButton.isVisible = true
            }
        }

        // Ties the subscription to the view lifecycle, so rendering stops when the view is
        // destroyed, not when the fragment is.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle cancels collection below STARTED and restarts it when the view
            // returns. This keeps returnResult from running while the fragment is in the
            // background. ReturnResult is the only event type handled.
            store.events.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { event ->
                when (event) {
                    is ReturnResult -> fragment.returnResult(event.result)
                }
            }
        }
    }

    private fun setupImageView() {
        fragment.binding.photoView.run {
            // Photobox mode inflates its own photo layout, and every other mode inflates the crop
            // view layout.
            layoutResource = when (fragment.args.mode) {
                Photobox -> R.layout.image_editor_photobox_photo
                else -> R.layout.image_editor_crop_view
            }
            inflate()
        }

        // The image is fitted into the crop area in every mode except Collage.
        fragment.cropImageView.showImageFit = fragment.args.mode != Collage
    }

    private fun setupSwapImageButton() {
        fragment.binding.swapImageButton.run {
            text = translations["configurator.editImage.change"]

            setOnClickListener {
                // The current image is handed to the picker through the holder. The picker finds
                // it by the same key, passed below as selectedImagesKey, so both sides must use
                // KEY_IMAGE_PICKER_DATA.
                dataTransferHolder.putValue(
                    listOf(store.currentState.selectedItem.photo.image),
                    KEY_IMAGE_PICKER_DATA
                )

                // The picker is limited to one image, because this button replaces only the
                // currently selected photo.
                fragment.navigateWithResult(
                    NavGraphDirections.actionToImagePickerFragment(
                        data = ImagePickerArgsData(
                            mode = ImagePickerMode.Default,
                            returnResult = true,
                            maxNumImages = 1,
                            color = fragment.args.imagePickerColor,
                            setInstanceNumbers = fragment.args.setInstanceNumberForNewImages,
                            selectedImagesKey = KEY_IMAGE_PICKER_DATA
                        )
                    ),
                    1,
                    transitionStyle = TransitionStyle.UPWARD
                )

                // This when has no else branch, so adding an ImageEditorMode forces this mapping
                // to be updated. Photobook, Calendar and Card share one event name.
                val eventName = when (store.currentState.mode) {
                    Single -> "editor_changeImage"
                    Photobox -> "photoboxEditor_changeImage"
                    Photobook, Calendar, Card -> "photobookEditor_changeImage"
                    Collage -> "collageEditor_changeImage"
                }
                tracking.tools.event(eventName, null)
            }
        }
    }

    private fun setupBottomSheets() {
        setupFormatGroupsBottomSheet()
        setupImageEffectsBottomSheet()
        setupPhotoboxBottomSheet()
        setupRemoveBottomSheet()
    }

    /**
     * Sets up the horizontal format group list. It gets spacing at both ends plus spacing between
     * items, both using R.dimen.two.
     */
    private fun setupFormatGroupsBottomSheet() {
        fragment.binding.formatGroupsBottomSheet.formatGroupsRecyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setEnableChangeAnimations()
            addItemDecoration(
                EndSpacingDecoration(
                    context,
                    R.dimen.two,
                    direction = RecyclerView.HORIZONTAL,
                    position = EndSpacingDecoration.Position.BOTH
                )
            )
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.two, RecyclerView.HORIZONTAL))

            adapter = formatGroupAdapter.apply {
                // Picking a predefined group selects it, while the custom group switches to free
                // cropping and is tracked separately.
                defaultFormatGroupClickListener = { group ->
                    store.dispatch(Action.FormatGroupSelected(group))
                }
                customFormatGroupClickListener = {
                    store.dispatch(Action.FreeCroppingSelected)

                    tracking.tools.event("editor_freeFlow", null)
                }
                // The custom format dialog opens only when the state has a product; otherwise the
                // tap does nothing.
                customFormatClickListener = {
                    if (store.currentState.product != null) fragment.customFormatDialog()
                }
            }
        }
    }

    /**
     * Same horizontal list setup as the format groups, applied to the image effects list.
     */
    private fun setupImageEffectsBottomSheet() {
        fragment.binding.effectBottomSheet.imageEffectHeadline.text =
            translations["configurator.effect.effectChangeHeadline"]

        fragment.binding.effectBottomSheet.imageEffectRecyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setEnableChangeAnimations()
            addItemDecoration(
                EndSpacingDecoration(
                    context,
                    R.dimen.two,
                    direction = RecyclerView.HORIZONTAL,
                    position = EndSpacingDecoration.Position.BOTH
                )
            )
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.two, RecyclerView.HORIZONTAL))

            adapter = imageEffectsAdapter.apply {
                // The adapter's index doubles as a position in ImageEffect.entries for the
                // tracking option. For example, index 2 logs ImageEffect.entries[2].type, so the
                // adapter's items must follow the enum order, or an out-of-range index throws.
                clickListener = { index ->
                    store.dispatch(Action.ImageEffectSelected(index))

                    val eventName = when (store.currentState.mode) {
                        Single -> "editor_imageEffect"
                        Photobox -> "photoboxEditor_imageEffect"
                        Photobook, Calendar, Card -> "photobookEditor_imageEffect"
                        Collage -> "collageEditor_imageEffect"
                    }
                    tracking.tools.event(
                        eventName,
                        mapOf("option" to ImageEffect.entries[index].type)
                    )
                }
            }
        }
    }

    /**
     * Sets up the photobox sheet. Colour and image backgrounds each dispatch their own action and
     * log their own event, while the type button switches between them through the store.
     */
    private fun setupPhotoboxBottomSheet() {
        fragment.binding.photoboxBottomSheet.applyPhotoboxBackgroundToAllButton.text =
            translations["configurator.editImage.settings"]

        fragment.binding.photoboxBottomSheet.photoboxRecyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setEnableChangeAnimations()
            addItemDecoration(
                EndSpacingDecoration(
                    context,
                    R.dimen.two,
                    direction = LinearLayoutManager.HORIZONTAL,
                    position = EndSpacingDecoration.Position.BOTH
                )
            )
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.two, LinearLayoutManager.HORIZONTAL))

            photoboxBackgroundColorAdapter.apply {
                itemClickListener = { color ->
                    store.dispatch(Action.PhotoboxBackgroundColorSelected(color))

                    tracking.tools.event("photobox_backgroundcolor", null)
                }
            }
            photoboxBackgroundImageAdapter.apply {
                itemClickListener = { imageBackground ->
                    store.dispatch(Action.PhotoboxBackgroundImageSelected(imageBackground))

                    tracking.tools.event("photobox_style", null)
                }
            }
        }

        fragment.binding.photoboxBottomSheet.photoboxBackgroundTypeButton.setOnClickListener {
            store.dispatch(Action.PhotoboxBackgroundTypeButtonClicked)
        }

        // This opens a confirmation dialog instead of dispatching directly, because the action
        // affects every image.
        fragment.binding.photoboxBottomSheet.applyPhotoboxBackgroundToAllButton.setOnClickListener {
            applyPhotoboxBackgroundToAllButtonClicked()
        }
    }

    /**
     * Fills in the remove sheet texts. The confirm button hands off to confirmRemoveButtonClicked.
     */
    private fun setupRemoveBottomSheet() {
        fragment.binding.removeBottomSheet.removeHeadline.text =
            fragment.translations["configurator.editImage.deleteImageHeadline"]

        fragment.binding.removeBottomSheet.confirmRemoveButton.run {
            text = fragment.translations["configurator.editImage.deleteImageButton"]

            setOnClickListener { confirmRemoveButtonClicked() }
        }
    }

    /**
     * The format groups button is shown only in Single mode, and the photobox button only in
     * Photobox mode.
     */
    private fun setupToolbars() {
        fragment.binding.run {
            formatGroupsButton.isVisible = fragment.args.mode == Single
            photoboxButton.isVisible = fragment.args.mode == Photobox

            // Cancel just pops the back stack, so no result is returned to the caller.
            cancelButton.setOnClickListener { fragment.findNavController().popBackStack() }
            doneButton.setOnClickListener {
                // Taps are dropped while the crop view is not idle. Because coordinates reach the
                // store only in onScaleSettled, this keeps done, previous and next from acting on
                // a gesture that has not yet been committed.
                if (fragment.cropImageView.isIdle) {
                    store.onDoneButtonClick()
                }
            }
            previousButton.setOnClickListener {
                if (fragment.cropImageView.isIdle) store.dispatch(Action.PreviousButtonClicked)
            }
            nextButton.setOnClickListener {
                if (fragment.cropImageView.isIdle) store.dispatch(Action.NextButtonClicked)
            }
            formatGroupsButton.setOnClickListener {
                store.dispatch(Action.FormatGroupsButtonClicked)
            }
            flipFormatButton.setOnClickListener { flipButtonClicked() }
            // The toolbar and bottom-sheet flip buttons share one handler, so both dispatch and
            // track the same way.
            formatGroupsBottomSheet.flipFormatGroupButton.setOnClickListener {
                flipButtonClicked()
            }
            imageEffectsButton.setOnClickListener {
                store.dispatch(Action.ImageEffectsButtonClicked)
            }
            rotateButton.setOnClickListener {
                if (fragment.cropImageView.isIdle) rotateButtonClicked()
            }
            photoboxButton.setOnClickListener { store.dispatch(Action.PhotoboxButtonClicked) }
            removeButton.setOnClickListener { store.dispatch(Action.RemoveButtonClicked) }
        }
    }

    /**
     * Accepting dispatches the apply-to-all action, while cancelling only dismisses the dialog.
     * The tracking event is logged as soon as the dialog is shown, whatever the answer.
     */
    private fun applyPhotoboxBackgroundToAllButtonClicked() {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(translations["notice.settingImages.title"])
            .setMessage(translations["notice.settingImages.info"])
            .setPositiveButton(translations["common.accept"]) { _, _ ->
                store.dispatch(Action.ApplyPhotoBackgroundToAllButtonClicked)
            }
            .setNegativeButton(translations["common.cancel"], null)
            .show()

        tracking.tools.event("photobox_styleAdapt", null)
    }

    /**
     * The rotate button is marked selected for 350 ms as visual feedback. The delayed reset is
     * tied to the lifecycle, so it is dropped if the view goes away first.
     */
    private fun rotateButtonClicked() {
        store.dispatch(Action.RotateButtonClicked)

        fragment.binding.rotateButton.run {
            isSelected = true
            postDelayedWithLifecycle(350L) { isSelected = false }
        }

        // Exhaustive mode mapping, following the same pattern as the change-image and image-effect
        // events.
        val eventName = when (store.currentState.mode) {
            Single -> "editor_rotate"
            Photobox -> "photoboxEditor_rotate"
            Photobook, Calendar, Card -> "photobookEditor_rotate"
            Collage -> "collageEditor_rotate"
        }
        tracking.tools.event(eventName, null)
    }

    private fun flipButtonClicked() {
        store.dispatch(Action.FlipButtonClicked)

        tracking.tools.event("editor_orientationChange", null)
    }

    /**
     * Removal goes through a store method rather than an Action. Only Photobox and Collage log an
     * event, and both use the collage event name.
     */
    private fun confirmRemoveButtonClicked() {
        store.onConfirmRemoveButtonClick()

        when (store.currentState.mode) {
            Photobox, Collage -> tracking.tools.event("collageEditor_deleteImage", null)
            else -> Unit
        }
    }

    companion object {
        /**
         * The key shared by the data transfer holder and the picker's selectedImagesKey argument.
         */
        private const val KEY_IMAGE_PICKER_DATA = "KEY_IMAGE_PICKER_DATA"
    }
}
