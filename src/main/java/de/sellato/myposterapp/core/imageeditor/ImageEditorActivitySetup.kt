/*
 * Connects the image editor screen's views to an ImageEditorStore. It inflates the photo area for
 * the current mode, sets up the bottom-sheet lists and toolbar buttons, and turns each click or
 * crop gesture into a store action, often followed by an analytics event. run must be called after
 * the activity's layout is set, because every step finds its views by id. The store is the shared
 * state: handlers read store.state (mode, selected item, item count, custom format) right after
 * dispatching, to pick tracking names or decide what happens next.
 */
package de.sellato.myposterapp.core.imageeditor

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.adapter.FormatGroupAdapter
import de.sellato.myposterapp.core.datatransfer.ImagePickerArgs
import de.sellato.myposterapp.core.datatransfer.ImagePickerMode
import de.sellato.myposterapp.core.datatransfer.ImagePickerResult
import de.sellato.myposterapp.core.dialog.ConfiguratorCustomFormatDialog
import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.ImageEffect
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.image.effect.ImageEffectsAdapter
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView

/**
 * Holds the collaborators the setup steps need. The adapters and the dialog are given click
 * callbacks here, and their results are only forwarded to the store.
 */
class ImageEditorActivitySetup(
    private val activity: ImageEditorActivity,
    val store: ImageEditorStore,
    private val stateConsumer: ImageEditorStateConsumer,
    private val translations: Translations,
    private val formatGroupAdapter: FormatGroupAdapter,
    private val imageEffectsAdapter: ImageEffectsAdapter,
    private val photoboxBackgroundColorAdapter: PhotoboxBackgroundColorAdapter,
    private val photoboxBackgroundImageAdapter: PhotoboxBackgroundImageAdapter,
    private val configuratorCustomFormatDialog: ConfiguratorCustomFormatDialog
) {

    /**
     * setupImageView runs first because it inflates the photo stub before activity.cropImageView
     * is used, both inside it and in the scale listener below.
     */
    fun run() {
        setupImageView()
        setupSwapImageButton()
        setupBottomSheets()
        setupToolbars()
        // The swap button is hidden while a scale gesture runs. Crop coordinates are dispatched
        // only once the gesture settles, not on every intermediate scale step.
        activity.cropImageView.addScaleListener(object : CropImageView.ScaleListener {
            override fun onScaleStarted() {
                activity.findViewById<MaterialButton>(R.id.swapImageButton).apply {
                    visibility = View.INVISIBLE
                }
            }

            override fun onScaleSettled(cropCoordinates: CropCoordinates) {
                store.dispatch(ImageEditorStore.Action.CropCoordinatesChanged(cropCoordinates))
                activity.findViewById<MaterialButton>(R.id.swapImageButton).apply {
                    visibility = View.VISIBLE
                }
            }
        })
        // A confirmed custom size dispatches its width and height and logs the option "true". A
        // cancelled dialog dispatches nothing and logs "false".
        configuratorCustomFormatDialog.setPositiveButtonClickListener { width, height ->
            store.dispatch(ImageEditorStore.Action.CustomFormatSelected(width, height))
            activity.tracking.tools.event("editor_customSizeSelected", bundleOf("option" to "true"))
        }
        configuratorCustomFormatDialog.setNegativeButtonClickListener {
            activity.tracking.tools.event("editor_customSizeSelected", bundleOf("option" to "false"))
        }
        // Subscribing is the last step, so the state consumer is attached only after every view
        // listener above has been installed.
        store.subscribe(activity, stateConsumer)
    }

    private fun setupImageView() {
        // A ViewStub needs its layout resource set before inflate. In PHOTOBOX mode it uses the
        // photobox layout; every other mode uses the plain crop view.
        activity.findViewById<ViewStub>(R.id.photoView).setLayoutResource(
            if (activity.args.mode == ImageEditorMode.PHOTOBOX) {
                R.layout.image_editor_photobox_photo
            } else {
                R.layout.image_editor_crop_view
            }
        )
        // A ViewStub can be inflated only once and is replaced in the hierarchy, so this method
        // must not run twice on the same activity.
        activity.findViewById<ViewStub>(R.id.photoView).inflate()

        // The image-fit display is turned on for every mode except COLLAGE.
        activity.cropImageView.setShowImageFit(activity.args.mode != ImageEditorMode.COLLAGE)
    }

    private fun setupSwapImageButton() {
        activity.findViewById<MaterialButton>(R.id.swapImageButton).apply {
            text = translations.get("configurator.editImage.change")
        }
        // Opens the image picker by its class name. It is locked to a single image and preselected
        // with the photo of the currently selected item. The picked image comes back to the
        // activity under request code 1.
        activity.findViewById<MaterialButton>(R.id.swapImageButton).setOnClickListener {
            activity.startActivityForResult(
                Intent().apply {
                    component = ComponentName(
                        activity,
                        "de.sellato.myposterapp.core.imagepicker.ImagePickerActivity"
                    )

                    val args = ImagePickerArgs(
                        mode = ImagePickerMode.Default,
                        lockMode = true,
                        count = 1,
                        result = ImagePickerResult(
                            selectedImages = listOf(store.state.selectedItem.photo.image)
                        )
                    )

                    // The extra key is the canonical class name of ImagePickerArgs, so the picker
                    // must read its arguments under that same key.
                    putExtra(args::class.java.canonicalName, args)
                },
                1
            )
            // The event name is chosen from the store's mode at click time. The when covers all
            // four modes, so each mode logs its own prefixed name.
            activity.tracking.tools.event(
                when (store.state.mode) {
                    ImageEditorMode.SINGLE -> "editor_changeImage"
                    ImageEditorMode.PHOTOBOX -> "photoboxEditor_changeImage"
                    ImageEditorMode.COLLAGE -> "collageEditor_changeImage"
                    ImageEditorMode.PHOTOBOOK -> "photobookEditor_changeImage"
                }
            )
        }
    }

    /**
     * Each bottom sheet is set up independently; their order only affects the order in which
     * listeners are installed.
     */
    private fun setupBottomSheets() {
        setupFormatGroupsBottomSheet()
        setupImageEffectsBottomSheet()
        setupPhotoboxBottomSheet()
        setupRemoveBottomSheet()
    }

    private fun setupFormatGroupsBottomSheet() {
        // This list, the effect list and the photobox list share one setup: a horizontal,
        // fixed-size list without change animations, with spacing at both ends and between items.
        activity.findViewById<EnhancedRecyclerView>(R.id.formatGroupsRecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            setEnableChangeAnimations(enabled = false)
            addItemDecoration(EndSpacingDecoration(context, R.dimen.two, 0, EndSpacingDecoration.Position.BOTH))
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.two, 0))
            adapter = formatGroupAdapter
        }

        // A default format group dispatches its selection. The custom group switches to free
        // cropping and logs an event.
        formatGroupAdapter.setDefaultFormatGroupClickListener { formatGroup ->
            store.dispatch(ImageEditorStore.Action.FormatGroupSelected(formatGroup))
        }

        formatGroupAdapter.setCustomFormatGroupClickListener {
            store.dispatch(ImageEditorStore.Action.FreeCroppingSelected)
            activity.tracking.tools.event("editor_freeFlow")
        }

        // The custom-size dialog opens only when the activity has a product. It is prefilled with
        // the store's current custom format.
        formatGroupAdapter.setCustomFormatClickListener {
            activity.product?.let { product ->
                configuratorCustomFormatDialog.show(
                    product = product,
                    initialValue = store.state.customFormat
                )
            }
        }
    }

    private fun setupImageEffectsBottomSheet() {
        activity.findViewById<TextView>(R.id.imageEffectHeadline).apply {
            text = translations.get("configurator.effect.effectChangeHeadline")
        }

        activity.findViewById<EnhancedRecyclerView>(R.id.imageEffectRecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            setEnableChangeAnimations(enabled = false)
            addItemDecoration(EndSpacingDecoration(context, R.dimen.two, 0, EndSpacingDecoration.Position.BOTH))
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.two, 0))
            adapter = imageEffectsAdapter
        }

        // The effect arrives as an integer index, used both for the action and to look up
        // ImageEffect.values() for the tracked type. For example, index 0 logs the type of the
        // first enum entry, so the adapter's positions must stay in enum order and within range.
        imageEffectsAdapter.setClickListener { effect ->
            store.dispatch(ImageEditorStore.Action.ImageEffectSelected(effect))
            activity.tracking.tools.event(
                when (store.state.mode) {
                    ImageEditorMode.SINGLE -> "editor_imageEffect"
                    ImageEditorMode.PHOTOBOX -> "photoboxEditor_imageEffect"
                    ImageEditorMode.COLLAGE -> "collageEditor_imageEffect"
                    ImageEditorMode.PHOTOBOOK -> "photobookEditor_imageEffect"
                },
                bundleOf("option" to ImageEffect.values()[effect].type)
            )
        }
    }

    private fun setupPhotoboxBottomSheet() {
        activity.findViewById<MaterialButton>(R.id.applyPhotoboxBackgroundToAllButton).apply {
            text = translations.get("configurator.editImage.settings")
        }

        activity.findViewById<EnhancedRecyclerView>(R.id.photoboxRecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            setEnableChangeAnimations(enabled = false)
            addItemDecoration(EndSpacingDecoration(context, R.dimen.two, 0, EndSpacingDecoration.Position.BOTH))
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.two, 0))
        }

        // Picking a background colour or a background image each dispatches its own action and
        // logs a separate event.
        photoboxBackgroundColorAdapter.setItemClickListener { color ->
            store.dispatch(ImageEditorStore.Action.PhotoboxBackgroundColorSelected(color))
            activity.tracking.tools.event("photobox_backgroundcolor")
        }

        photoboxBackgroundImageAdapter.setItemClickListener { image ->
            store.dispatch(ImageEditorStore.Action.PhotoboxBackgroundImageSelected(image))
            activity.tracking.tools.event("photobox_style")
        }

        // The background-type button only dispatches an action; what it toggles is left to the
        // store.
        activity.findViewById<FloatingActionButton>(R.id.photoboxBackgroundTypeButton)
            .setOnClickListener {
                store.dispatch(ImageEditorStore.Action.PhotoboxBackgroundTypeButtonClicked)
            }

        // Applying the background to all images goes through a confirmation dialog first, see
        // applyPhotoboxBackgroundToAllButtonClicked.
        activity.findViewById<MaterialButton>(R.id.applyPhotoboxBackgroundToAllButton)
            .setOnClickListener {
                applyPhotoboxBackgroundToAllButtonClicked()
            }
    }

    private fun setupRemoveBottomSheet() {
        activity.findViewById<TextView>(R.id.removeHeadline).apply {
            text = activity.translations.get("configurator.editImage.deleteImageHeadline")
        }

        activity.findViewById<MaterialButton>(R.id.confirmRemoveButton).apply {
            text = activity.translations.get("configurator.editImage.deleteImageButton")
        }

        // Removal takes two steps: removeButton dispatches RemoveButtonClicked, and only this
        // confirm button actually triggers the removal.
        activity.findViewById<MaterialButton>(R.id.confirmRemoveButton).setOnClickListener {
            confirmRemoveButtonClicked()
        }
    }

    private fun setupToolbars() {
        activity.findViewById<ImageButton>(R.id.formatGroupsButton).apply {
            // The format-groups button is shown only in SINGLE mode. The photobox button below is
            // shown only in PHOTOBOX mode; GONE also removes their space from the toolbar.
            visibility = if (activity.args.mode == ImageEditorMode.SINGLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        activity.findViewById<ImageButton>(R.id.photoboxButton).apply {
            visibility = if (activity.args.mode == ImageEditorMode.PHOTOBOX) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Cancel finishes the activity without handing back a result, while done goes through
        // activity.returnResult.
        activity.findViewById<ImageButton>(R.id.cancelButton).setOnClickListener {
            activity.finish()
        }
        activity.findViewById<ImageButton>(R.id.doneButton).setOnClickListener {
            activity.returnResult()
        }
        activity.findViewById<ImageButton>(R.id.previousButton).setOnClickListener {
            // Previous, next and rotate are ignored unless the crop view is idle, so an ongoing
            // gesture cannot overlap a change of item or rotation. Flip and the other buttons are
            // not gated this way.
            if (activity.cropImageView.isIdle()) {
                store.dispatch(ImageEditorStore.Action.PreviousButtonClicked)
            }
        }
        activity.findViewById<ImageButton>(R.id.nextButton).setOnClickListener {
            if (activity.cropImageView.isIdle()) {
                store.dispatch(ImageEditorStore.Action.NextButtonClicked)
            }
        }
        activity.findViewById<ImageButton>(R.id.formatGroupsButton).setOnClickListener {
            store.dispatch(ImageEditorStore.Action.FormatGroupsButtonClicked)
        }
        // The toolbar flip button and the floating flip button share one handler, so both dispatch
        // and log the same way.
        activity.findViewById<ImageButton>(R.id.flipFormatButton).setOnClickListener {
            flipButtonClicked()
        }
        activity.findViewById<FloatingActionButton>(R.id.flipFormatGroupButton)
            .setOnClickListener {
                flipButtonClicked()
            }
        activity.findViewById<ImageButton>(R.id.imageEffectsButton).setOnClickListener {
            store.dispatch(ImageEditorStore.Action.ImageEffectsButtonClicked)
        }
        activity.findViewById<ImageButton>(R.id.rotateButton).setOnClickListener {
            if (activity.cropImageView.isIdle()) {
                rotateButtonClicked()
            }
        }
        activity.findViewById<ImageButton>(R.id.photoboxButton).setOnClickListener {
            store.dispatch(ImageEditorStore.Action.PhotoboxButtonClicked)
        }
        activity.findViewById<ImageButton>(R.id.removeButton).setOnClickListener {
            store.dispatch(ImageEditorStore.Action.RemoveButtonClicked)
        }
    }

    private fun flipButtonClicked() {
        store.dispatch(ImageEditorStore.Action.FlipButtonClicked)
        activity.tracking.tools.event("editor_orientationChange")
    }

    /**
     * The method is internal rather than private, so other code in the module can trigger a
     * rotation with the same highlight and tracking.
     */
    internal fun rotateButtonClicked() {
        store.dispatch(ImageEditorStore.Action.RotateButtonClicked)
        // Briefly highlight the rotate button
        activity.findViewById<ImageButton>(R.id.rotateButton).apply {
            isSelected = true
            // The highlight is cleared 350 ms later through a callback posted on the button
            // itself.
            postDelayed({ isSelected = false }, 350L)
        }
        activity.tracking.tools.event(
            when (store.state.mode) {
                ImageEditorMode.SINGLE -> "editor_rotate"
                ImageEditorMode.PHOTOBOX -> "photoboxEditor_rotate"
                ImageEditorMode.COLLAGE -> "collageEditor_rotate"
                ImageEditorMode.PHOTOBOOK -> "photobookEditor_rotate"
            }
        )
    }

    private fun confirmRemoveButtonClicked() {
        // With only one item left, removing it does not dispatch anything. Instead it hands back
        // the result through activity.returnResult(true), so the editor is never left with an
        // empty item list.
        if (store.state.items.size == 1) {
            activity.returnResult(true)
        } else {
            store.dispatch(ImageEditorStore.Action.ConfirmRemoveButtonClicked)
        }
        // A delete event is logged only in PHOTOBOX and COLLAGE modes; SINGLE and PHOTOBOOK log
        // none.
        if (store.state.mode == ImageEditorMode.PHOTOBOX) {
            activity.tracking.tools.event("collageEditor_deleteImage")
        } else if (store.state.mode == ImageEditorMode.COLLAGE) {
            activity.tracking.tools.event("collageEditor_deleteImage")
        }
    }

    private fun applyPhotoboxBackgroundToAllButtonClicked() {
        // The store action is dispatched only when the user accepts. Cancel has no listener, so
        // the dialog just closes.
        MaterialAlertDialogBuilder(activity)
            .setTitle(translations.get("notice.settingImages.title"))
            .setMessage(translations.get("notice.settingImages.info"))
            .setPositiveButton(translations.get("common.accept")) { _, _ ->
                store.dispatch(ImageEditorStore.Action.ApplyPhotoBackgroundToAllButtonClicked)
            }
            .setNegativeButton(translations.get("common.cancel"), null)
            .show()
        // This event is logged as soon as the dialog is shown, whether or not the user then
        // accepts.
        activity.tracking.tools.event("photobox_styleAdapt")
    }
}
