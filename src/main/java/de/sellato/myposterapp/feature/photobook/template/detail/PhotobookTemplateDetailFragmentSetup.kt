/*
 * Wires the photobook template detail screen's views to its store and decides where a tap leads
 * next. run() is the only public entry point: it sets up the app bar, insets, texts, orientation
 * buttons, pager and both action buttons, then binds store state and store events to the view
 * lifecycle. The click handlers read argsData and store.currentState at tap time and choose one
 * route: return the template to the caller, open type selection, open the image picker, or open
 * the configurator directly. run() needs an existing view, since it reads binding and
 * viewLifecycleOwner.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.util.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.view.util.setupWithViewPager
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionFragmentArgs
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import de.sellato.myposterapp.photobook.model.util.getPhotobookMaxStartImages

import kotlinx.coroutines.launch

/**
 * Holds no screen state of its own apart from the resolved color; everything that changes lives in
 * the store and is read through currentState when a button is tapped.
 */
class PhotobookTemplateDetailFragmentSetup(
    private val fragment: PhotobookTemplateDetailFragment,
    private val store: PhotobookTemplateDetailStore,
    private val stateConsumer: PhotobookTemplateDetailStateConsumer,
    private val templateDetailAdapter: PhotobookTemplateDetailAdapter,
    private val translations: Translations,
    private val tracking: Tracking
) {

    /**
     * A getter, so every access reads fragment.args again instead of keeping a value taken at
     * construction.
     */
    private val argsData get() = fragment.args.data

    /**
     * Resolved once, when the setup object is built, from the tile matching isPhotobookCategory;
     * the same value colors the app bar and is handed on to the image picker.
     */
    private val color = fragment
        .initialDataManager
        .initialData
        .getColorForProductTile(ProductTile::isPhotobookCategory)

    fun run() {
        setupAppBar()
        fragment.binding.constraintLayout.applyNavBarInsetPadding()
        setTranslations()
        setupOrientationButtons()
        setupViewPager()
        setupApplyButton()
        setupStartWithoutImagesButton()

        // Tied to viewLifecycleOwner rather than the fragment, so rendering stops when the view is
        // destroyed.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // flowWithLifecycle with its default STARTED state collects events only while the view is
        // at least started and restarts collection when it becomes started again.
        viewLifecycleOwner.lifecycleScope.launch {
            store.events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { handleEvent(it) }
        }
    }

    /**
     * Exhaustive over the event type; the load error closes the screen through the shared
     * photobook error dialog (finishScreen = true).
     */
    private fun handleEvent(event: PhotobookTemplateDetailStore.Event) =
        when (event) {
            PhotobookTemplateDetailStore.Event.LoadPhotobookDataError ->
                showPhotobookDataLoadingErrorDialog(fragment, finishScreen = true)
        }

    private fun setTranslations() {
        fragment.binding.selectedInfoGroup.isVisible = argsData.isSelected
        // In return-result mode the dialog text is shown here as well, so the user sees the same
        // warning the confirmation dialog would give.
        fragment.binding.infoTextView.text = if (
            argsData.isReturnResultMode) {
            fragment.translations.get("configurator.design.dialogText")
        } else {
            fragment.translations.get("photobookTemplate.infoText")
        }
        fragment.binding.selectedTextView.text = fragment.translations.get("configurator.design.designSelectedText")
    }

    private fun setupAppBar() =
        fragment.setupAppBarLayout {
            setBackgroundColor(color)
        }

    private fun setupApplyButton() {
        with(fragment.binding.applyButton) {
            // Label precedence matches applyButtonClicked: return-result mode first, then a
            // missing photobookId (continue to type selection), otherwise start with a known
            // photobook.
            text = if (argsData.isReturnResultMode) {
                translations.get("configurator.design.designSelectButton")
            } else if (argsData.photobookId == null) {
                translations.get("photobookTemplate.continueButton")
            } else {
                translations.get("photobookTemplate.startButton")
            }
            setOnClickListener {
                applyButtonClicked()
            }
            // Hidden only when the template is already selected and the screen returns a result;
            // every other combination shows the button.
            isVisible = !argsData.isSelected || !argsData.isReturnResultMode
        }
    }

    private fun applyButtonClicked() {
        val photobookId = argsData.photobookId
        // Same branch order as the label in setupApplyButton, so the text always describes the
        // action taken.
        when {
            argsData.isReturnResultMode -> returnResult()
            photobookId == null -> startPhotobookTypeSelection()
            else -> startImagePicker(photobookId)
        }
    }

    private fun setupOrientationButtons() =
        with(fragment.binding.buttons) {
            portraitOrientationButton.text = fragment.translations.get("photobookFormat.din-portrait")
            landscapeOrientationButton.text = fragment.translations.get("photobookFormat.din-landscape")
            squareOrientationButton.text = fragment.translations.get("photobookFormat.square")

            // Each button only forwards its orientation to the store.
            portraitOrientationButton.setOnClickListener {
                store.onSelectOrientation(PhotobookOrientation.DIN_PORTRAIT)
            }
            landscapeOrientationButton.setOnClickListener {
                store.onSelectOrientation(PhotobookOrientation.DIN_LANDSCAPE)
            }
            squareOrientationButton.setOnClickListener {
                store.onSelectOrientation(PhotobookOrientation.SQUARE)
            }
        }

    private fun startWithoutImagesButtonClicked() {
        // Does nothing when no photobook is selected. The configurator starts at the photobook's
        // minimum page count.
        store.currentState.selectedPhotobook?.let { selectedPhotobook ->
            fragment.navigate(
                PhotobookTemplateDetailFragmentDirections.actionPhotobookTemplateDetailFragmentToPhotobookConfiguratorFragment(
                    data = PhotobookConfiguratorFragmentArgsData(
                        photobookId = selectedPhotobook.id,
                        templateId = argsData.templateId,
                        pageCount = selectedPhotobook.pageCountMin,
                        refinementType = argsData.refinementType,
                        entryType = PhotobookEntryType.TYPE
                    )
                )
            )
        }
    }

    private fun setupStartWithoutImagesButton() {
        with(fragment.binding.startWithoutImagesButton) {
            text = translations.get("photobookTypes.startWithoutImagesButton")
            isOutlined = true
            setOnClickListener {
                startWithoutImagesButtonClicked()
            }

            // Visible only when all three hold: not returning a result, a photobookId is known,
            // and the remote flag is true. The flag is read once during setup, so a later config
            // change has no effect until setup runs again.
            visibility =
                when {
                    argsData.isReturnResultMode -> View.GONE
                    argsData.photobookId == null -> View.GONE
                    !Firebase.remoteConfig.getBoolean("enable_photobook_imagepicker_skipping") -> View.GONE
                    else -> View.VISIBLE
                }
        }
    }

    private fun returnResult() {
        // With the warning enabled, only the positive button applies the template; the negative
        // button has no listener and just dismisses.
        if (argsData.isApplyTemplateWarningEnabled) {
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(translations.get("configurator.design.dialogHeadline"))
                .setMessage(translations.get("configurator.design.dialogText"))
                .setPositiveButton(translations.get("common.yes")) { _, _ ->
                    applyTemplate()
                }
                .setNegativeButton(translations.get("common.no"), null)
                .show()
        } else {
            applyTemplate()
        }
    }

    /**
     * Tracks first, then hands the unchanged argsData back as the result and pops this screen, so
     * the caller receives exactly the arguments it opened the screen with.
     */
    private fun applyTemplate() {
        tracking.tools.event(
            "photobook_templateSelection",
            mapOf("option" to "newTemplate")
        )
        fragment.setResult(ResultCode.SUCCESS, argsData)
        fragment.findNavController().popBackStack()
    }

    private fun setupViewPager() =
        with(fragment.binding) {
            viewPager.run {
                setAdapterSafe(templateDetailAdapter)
                // Keeps one page on each side of the current page laid out.
                offscreenPageLimit = 1

                // Make overflows visible
                (viewPager.children.first() as ViewGroup).run {
                    // The cast targets the pager's first child view; turning off clipping lets
                    // neighbouring pages and their overflow draw outside their bounds. first()
                    // throws if the pager has no children.
                    clipChildren = false
                    clipToPadding = false
                }
            }

            // Given the view lifecycle owner so the tab binding follows the view, not the
            // fragment.
            tabs.setupWithViewPager(
                viewPager = viewPager,
                lifecycleOwner = fragment.viewLifecycleOwner
            )
        }

    /**
     * Does nothing while store data is null. photobookId must be among the loaded photobooks,
     * because first throws NoSuchElementException otherwise. A missing refinement type becomes
     * RefinementType.OHNE.
     */
    private fun startImagePicker(photobookId: Long) =
        store.currentState.data?.let { photobookData ->
            fragment.navigate(NavGraphDirections.actionToImagePickerFragment(
                ImagePickerArgsData(
                    mode = ImagePickerMode.Photobook(
                        photobookId = photobookId,
                        templateId = fragment.templateId,
                        refinementType = argsData.refinementType ?: RefinementType.OHNE,
                        entryType = PhotobookEntryType.TYPE
                    ),
                    false,
                    maxNumImages = getPhotobookMaxStartImages(
                        fragment.requireContext(),
                        photobookData
                            .photobooks
                            .first { it.id == photobookId }
                    ),
                    color = color
                )
            ))
        }

    /**
     * Passes the store's current selection, so type selection opens with this template and its
     * orientation; the orientation is null when no template is selected.
     */
    private fun startPhotobookTypeSelection() =
        fragment.navigate(
            destinationId = R.id.photobookTypeSelectionFragment,
            arguments = PhotobookTypeSelectionFragmentArgs(
                PhotobookTypeSelectionFragmentArgsData(
                    selectedTemplateId = store.currentState.selectedTemplateId,
                    selectedOrientation = store.currentState.selectedTemplate?.orientation
                )
            ).toBundle(),
            options = defaultNavOptions(),
        )

}
