/*
 * Sets up the photobook template overview screen: the toolbar, the category tabs, the template
 * grid and the optional continue button. It then subscribes the state consumer to the store and
 * starts loading photobook data, which reaches the store as a DataLoaded action. User input goes
 * back either as store actions (category, orientation) or as navigation. Tapping a template opens
 * the detail screen for a result. The continue button picks a default template for the current
 * orientation and then opens either type selection or the image picker. The continue button and
 * the extra bottom list padding only apply when the args carry an entry-mode photobook id.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

import android.view.View
import de.sellato.myposterapp.core.common.util.functions.dp
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.util.loadPhotobookData
import de.sellato.myposterapp.core.common.util.functions.isInLandscapeMode
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.screen.util.getWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.util.grid.GridContentSize
import de.sellato.myposterapp.core.ui.compose.util.grid.calculateDefaultGridLayoutParams
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.getVerticalLayoutSpace
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout
import de.sellato.myposterapp.core.ui.view.util.addTabListener
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateDetailFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTemplateOverviewFragmentBinding
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionFragmentArgs
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo
import de.sellato.myposterapp.photobook.model.util.getPhotobookMaxStartImages
import kotlin.math.roundToInt

class PhotobookTemplateOverviewFragmentSetup(
    private val fragment: PhotobookTemplateOverviewFragment,
    private val argsData: PhotobookTemplateOverviewFragmentArgsData,
    private val store: PhotobookTemplateOverviewStore,
    private val stateConsumer: PhotobookTemplateOverviewStateConsumer,
    private val templateOverviewAdapter: PhotobookTemplateOverviewAdapter,
    private val translations: Translations,
) {
    /**
     * Read through the fragment on every access instead of being cached, so each setup step uses
     * the binding of the fragment's current view.
     */
    private val binding: PhotobookTemplateOverviewFragmentBinding
        get() = fragment.binding

    /**
     * Computed on first access from the window size class and orientation, then cached. Later
     * rotations are therefore not reflected in the column count this instance uses.
     */
    private val gridLayoutParams by lazy {
        fragment.requireActivity().getWindowSizeClass().calculateDefaultGridLayoutParams(
            fragment.requireContext().isInLandscapeMode(),
            GridContentSize.Small
        )
    }

    /**
     * The views are configured before the state consumer subscribes, so any state it renders finds
     * the grid, tabs and button already set up. Data loading starts last, and its result is only
     * dispatched to the store.
     */
    fun run() {
        setupToolbar()
        setupTabs()
        setupRecyclerView()
        setupContinueButton()
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

        // Each loaded result is wrapped in a DataLoaded action; this setup does not keep the data
        // itself.
        loadPhotobookData(fragment, true) {
            store.dispatch(PhotobookTemplateOverviewStore.Action.DataLoaded(it))
        }
    }

    private fun setupToolbar() {
        fragment.setupAppBarLayout(
            translations.get("configurator.design.headline"),
            additionalSetup = {
                (this as? SellatoAppBarLayout)?.setBackgroundColor(fragment.color)
            }
        )
    }

    private fun setupTabs() {
        binding.tabLayout.apply {
            setBackgroundColor(fragment.color)
            // Reselecting the current tab scrolls back to the top. Selecting a tab sends its
            // zero-based position to the store as the category index.
            addTabListener(
                onReselect = {
                    binding.recyclerView.smoothScrollToPosition(0)
                },
                onSelect = {
                    store.dispatch(PhotobookTemplateOverviewStore.Action.CategorySelected(it.position))
                }
            )
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            // The span lookup gives each view type its width. It is a property initialised at
            // construction, so it exists before run reaches this line.
            layoutManager = GridLayoutManager(context, gridLayoutParams.columns).also {
                it.spanSizeLookup = spanSizeLookup
            }
            setEnableChangeAnimations()
            adapter = templateOverviewAdapter
            // The spacing value is truncated to an integer before the dp conversion, so for
            // example 12.5 becomes 12 dp and is then rounded to pixels. The span lookup lets the
            // decoration tell single-column cells from full-width rows.
            addItemDecoration(
                GridItemSpacingDecoration(
                    gridLayoutParams.columns,
                    gridLayoutParams.innerSpacing.value.toInt().dp.roundToInt(),
                    true,
                    spanSizeLookup,
                    setOf(1, 3)
                )
            )
            // Only in entry mode is the continue button shown. The list's bottom padding then
            // becomes the button's vertical space, so the last rows can scroll clear of it.
            if (argsData.entryModePhotobookId != null) {
                val continueButton = binding.continueButton
                val onRecyclerViewPaddingChanged = {
                    setPaddingRelative(
                        paddingStart,
                        paddingTop,
                        paddingEnd,
                        continueButton.getVerticalLayoutSpace()
                    )
                }
                // If the button is already measured and has no pending layout, its space can be
                // read right away. Otherwise the padding is applied on its next layout, and the
                // listener removes itself so it runs only once.
                if (continueButton.isLaidOut && !continueButton.isLayoutRequested) {
                    onRecyclerViewPaddingChanged()
                } else {
                    continueButton.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            onRecyclerViewPaddingChanged()
                        }
                    })
                }
            }
            applyNavBarInsetPadding()
        }

        // Orientation taps go to the store. Template taps are tracked and then open the detail
        // screen. The adapter's own continue item uses the same handler as the bottom button.
        templateOverviewAdapter.apply {
            orientationButtonClickListener = {
                store.dispatch(PhotobookTemplateOverviewStore.Action.OrientationSelected(it))
            }
            templateClickListener = {
                fragment.tracking.tools.event("productDetail_photobook", null)
                startDetailFragment(it)
            }
            continueButtonClickListener = {
                continueButtonClicked()
            }
        }
    }

    // Template items (view type 2) take a single column, all other rows span the full width
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // For example, with 3 columns a template item takes 1 span, so three sit side by side,
            // while any other item takes all 3 and fills a row.
            return when (templateOverviewAdapter.getItemViewType(position)) {
                2 -> 1
                else -> gridLayoutParams.columns
            }
        }
    }

    private fun setupContinueButton() {
        binding.apply {
            // The click listener below is attached either way; only the container's visibility
            // depends on entry mode.
            continueButtonContainer.isVisible = argsData.entryModePhotobookId != null
            continueButton.apply {
                text = translations["photobookTemplate.withoutTemplateButton"]
                setOutlined(true)
                setOnClickListener { continueButtonClicked() }
                applyNavBarInsetMargin()
            }
        }
    }

    private fun continueButtonClicked() {
        // Does nothing until the store holds loaded data.
        val data = store.currentState.data ?: return
        val photobookTemplates = data.defaults.templateIds
        // The first template info with the selected orientation is the fallback. The first call
        // throws if no info has that orientation.
        val orientation = data.templateInfos.first {
            it.orientation == store.currentState.selectedOrientation
        }

        // The default template id is looked up by the selected orientation. If the key is missing,
        // or the id matches no template info, the fallback above is used.
        val photobookTemplateId = photobookTemplates[store.currentState.selectedOrientation]
        val photobookTemplateInfo =
            data.templateInfos.find { it.id == photobookTemplateId } ?: orientation
        val photobookId = photobookTemplateInfo.id
        // Without an entry-mode photobook id, the user goes on to type selection with the chosen
        // template and orientation. With one, the image picker opens directly for that photobook.
        if (argsData.entryModePhotobookId == null) {
            fragment.navigate(
                R.id.photobookTypeSelectionFragment,
                PhotobookTypeSelectionFragmentArgs(
                    PhotobookTypeSelectionFragmentArgsData(
                        selectedTemplateId = photobookId,
                        selectedOrientation = store.currentState.selectedOrientation
                    )
                ).toBundle(),
                defaultNavOptions()
            )
        } else {
            // When the args carry no refinement type, OHNE is used.
            val imagePickerMode = ImagePickerMode.Photobook(
                photobookId = argsData.entryModePhotobookId!!,
                templateId = photobookId,
                refinementType = argsData.refinementType ?: RefinementType.OHNE,
                entryType = PhotobookEntryType.TYPE
            )
            val toolbarColor = fragment.color
            val context = fragment.requireContext()
            // The first call throws if the loaded data contains no photobook with the entry-mode
            // id.
            val photobook =
                data.photobooks.first { it.id == argsData.entryModePhotobookId!! }
            // The picker's image limit is taken from this photobook.
            val maxStartImages = getPhotobookMaxStartImages(context, photobook)

            fragment.navigate(
                NavGraphDirections.actionToImagePickerFragment(
                    ImagePickerArgsData(
                        mode = imagePickerMode,
                        returnResult = false,
                        maxNumImages = maxStartImages,
                        color = toolbarColor,
                    )
                )
            )
        }
    }

    private fun startDetailFragment(photobookTemplate: PhotobookTemplateInfo) {
        // The orientation chosen in the store wins. The args orientation is used only while the
        // store has none.
        val orientation = if (store.currentState.selectedOrientation != null) {
            store.currentState.selectedOrientation!!
        } else {
            argsData.orientation
        }
        val photobookId = photobookTemplate.id
        val entryModePhotobookId = argsData.entryModePhotobookId
        // Opens the detail screen for a result with request code 1. The template is marked as
        // selected only when its id equals the template id passed in the args.
        fragment.navigateWithResult(
            directions = PhotobookTemplateOverviewFragmentDirections.actionPhotobookTemplateOverviewFragmentToPhotobookTemplateDetailFragment(
                PhotobookTemplateDetailFragmentArgsData(
                    orientation = orientation,
                    templateId = photobookId,
                    photobookId = entryModePhotobookId,
                    refinementType = argsData.refinementType,
                    isSelected = photobookTemplate.id == argsData.selectedTemplateId,
                    isReturnResultMode = argsData.isReturnResultMode,
                    isApplyTemplateWarningEnabled = argsData.isApplyTemplateWarningEnabled
                )
            ),
            requestCode = 1
        )
    }
}
