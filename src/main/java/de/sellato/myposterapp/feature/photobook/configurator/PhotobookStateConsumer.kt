/*
 * Renders each PhotobookState onto PhotobookFragment's views: the toolbar subtitle, the save
 * button, the progress bar and the detail bottom sheet. When page selection or the bottom-sheet
 * mode changes, it builds a child fragment for that mode, wires its callbacks to dispatch
 * PhotobookStore actions, and swaps it into bottomSheetContainer. On every call it then pushes the
 * current data into whichever child is attached. Child fragments do not change state themselves;
 * they dispatch actions to the store, and the resulting state comes back through consume. A null
 * oldState is treated as the first render, which forces the menu refresh and the fragment setup.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.view.View
import androidx.core.view.doOnNextLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasBackgroundItem
import de.sellato.myposterapp.core.canvas.CanvasBackgroundsFragment
import de.sellato.myposterapp.core.canvas.CanvasClipartsFragment
import de.sellato.myposterapp.core.canvas.CanvasImagePoolFragment
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDetailBottomSheetMode
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.util.getActionMenuView
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobook.configurator.detail.PhotobookDesignsFragment

/**
 * Keeps the fragment and store for its whole lifetime, and every listener it installs on child
 * fragments captures store.
 */
class PhotobookStateConsumer(
    private val fragment: PhotobookFragment,
    private val store: PhotobookStore,
    private val translations: Translations,
    private val priceFormatter: PriceFormatter,
) : StateConsumer<PhotobookState>() {

    /**
     * Compares state with oldState so that menu refreshes and fragment swaps happen only when the
     * relevant fields change. The sheet state, tab label and child data are reapplied on every
     * call.
     */
    override fun consume(state: PhotobookState, oldState: PhotobookState?) {
        // When configuration is null, let yields null, so the subtitle is cleared.
        fragment.binding.toolbar.subtitle = state.configuration?.let {
            var subtitle = translations.get("configurator.pages.subtitle")
            // For example, with pageCount 24 every "[NUMBER]" in the translation becomes "24", and
            // "[PRICE]" becomes priceFormatter's output for priceCurrent.
            val placeholders = arrayOf("NUMBER" to it.pageCount, "PRICE" to priceFormatter.format(it.priceCurrent, null))
            // Placeholders in the translation are written as [KEY]
            for ((key, value) in placeholders) {
                subtitle = subtitle.replace("[$key]", value.toString())
            }
            subtitle
        }

        // If the toolbar has no action menu view, the safe call skips this and visibility stays
        // unchanged.
        fragment.requireToolbar().getActionMenuView()?.run {
            visibility = if (state.shouldShowSaveToAccountButton) View.VISIBLE else View.GONE
        }

        val coreState = state.coreState
        // On the first render the menu is only invalidated, and the progress bar keeps its current
        // visibility.
        if (oldState == null) {
            fragment.invalidateOptionsMenu()
        } else if (coreState.isAddToCartOngoing != oldState.coreState.isAddToCartOngoing ||
            coreState.areImagesPersisted != oldState.coreState.areImagesPersisted ||
            state.isSaveToAccountOngoing != oldState.isSaveToAccountOngoing
        ) {
            // The bar is visible while either add-to-cart or save-to-account is running. A change
            // in areImagesPersisted only needs the menu refresh, but it recomputes the bar too.
            fragment.binding.toolbarProgressBar.visibility =
                if (coreState.isAddToCartOngoing || state.isSaveToAccountOngoing) View.VISIBLE else View.GONE
            fragment.invalidateOptionsMenu()
        }

        val configuration = state.configuration
        // Without a configuration, the whole bottom-sheet section is skipped and the sheet is left
        // as it was.
        if (configuration != null) {
            // On the first render oldState?.isPageSelected is null, which never equals a Boolean,
            // so setup always runs then.
            val shouldAnimate = state.isPageSelected != oldState?.isPageSelected ||
                coreState.detailBottomSheetMode != oldState?.coreState?.detailBottomSheetMode

            if (shouldAnimate) {
                // Read before the fragment swap, so the height from before the new child's layout
                // can be restored afterwards.
                val bottomSheetContainerHeight = fragment.binding.bottomSheetContainer.height
                val expectedFragment: ViewBindingBaseFragment? = if (state.isPageSelected) {
                    when (coreState.detailBottomSheetMode) {
                        CanvasDetailBottomSheetMode.DESIGNS -> {
                            // The designs fragment gets no listeners here and no data later in
                            // this method.
                            PhotobookDesignsFragment()
                        }
                        CanvasDetailBottomSheetMode.IMAGE_POOL -> {
                            // A fresh instance is created on each mode change, so every listener
                            // is attached before the fragment is committed. Each UI event maps to
                            // exactly one store action.
                            CanvasImagePoolFragment().apply {
                                setUnusedImagesButtonClickedListener {
                                    store.dispatch(PhotobookStore.Action.ImagePoolUnusedImagesTabSelected)
                                }
                                setUsedImagesButtonClickedListener {
                                    store.dispatch(PhotobookStore.Action.ImagePoolUsedImagesTabSelected)
                                }
                                setDoneButtonClickedListener {
                                    // Done collapses the sheet only through the store; the sheet
                                    // state is then set from the next state.
                                    store.dispatch(PhotobookStore.Action.DetailBottomSheetCollapsed)
                                }
                                setImagePickerPageResultListener { images ->
                                    store.dispatch(PhotobookStore.Action.ImagePickerPageResult(images, null))
                                }
                                setImageDroppedOnImagePoolListener { imagePoolItem ->
                                    store.dispatch(PhotobookStore.Action.ImageDroppedOnImagePool(imagePoolItem))
                                }
                                setImagePoolImageClickedListener { imagePoolItem ->
                                    store.dispatch(PhotobookStore.Action.ImagePoolImageClicked(imagePoolItem))
                                }
                                setImagePoolImageRemoveButtonClickedListener { imagePoolItem ->
                                    store.dispatch(PhotobookStore.Action.ImagePoolImageRemoveButtonClicked(imagePoolItem))
                                }
                                setImageDragStartedListener { imagePoolItem ->
                                    store.dispatch(PhotobookStore.Action.ImageDragStarted(imagePoolItem))
                                }
                                setAddImageButtonClickedListener {
                                    store.dispatch(PhotobookStore.Action.AddImageButtonClicked)
                                }
                            }
                        }
                        CanvasDetailBottomSheetMode.CLIPARTS -> {
                            CanvasClipartsFragment().apply {
                                setDoneButtonClickedListener {
                                    store.dispatch(PhotobookStore.Action.DetailBottomSheetCollapsed)
                                }
                                setClipartCategorySelectedListener { category ->
                                    store.dispatch(PhotobookStore.Action.ClipartCategorySelected(category))
                                }
                                setNewClipartSelectedListener { id ->
                                    store.dispatch(PhotobookStore.Action.NewClipartSelected(id))
                                }
                            }
                        }
                        CanvasDetailBottomSheetMode.BACKGROUNDS -> {
                            CanvasBackgroundsFragment().apply {
                                setDoneButtonClickedListener {
                                    store.dispatch(PhotobookStore.Action.DetailBottomSheetCollapsed)
                                }
                                setBackgroundCategorySelectedListener { category ->
                                    store.dispatch(PhotobookStore.Action.BackgroundCategorySelected(category))
                                }
                                // Image items dispatch their background, and Color items dispatch
                                // only the color.
                                setBackgroundSelectedListener { item ->
                                    when (item) {
                                        is CanvasBackgroundItem.Image -> store.dispatch(PhotobookStore.Action.BackgroundSelected(item.background))
                                        is CanvasBackgroundItem.Color -> store.dispatch(PhotobookStore.Action.BackgroundColorSelected(item.color))
                                    }
                                }
                            }
                        }
                    }
                } else {
                    null
                }

                // Removal uses an asynchronous commit, while replacement uses commitNow so the new
                // child is already in the container when it is looked up below and can receive
                // data in this same call. allowStateLoss lets both commits run after the
                // fragment's state has been saved.
                if (expectedFragment == null) {
                    val fragmentToRemove = fragment.binding.bottomSheetContainer.fragment
                    if (fragmentToRemove != null) {
                        fragment.childFragmentManager.commit(allowStateLoss = true) {
                            remove(fragmentToRemove)
                        }
                    }
                } else {
                    fragment.childFragmentManager.commitNow(allowStateLoss = true) {
                        replace(R.id.bottomSheetContainer, expectedFragment, null)
                    }
                }

                fragment.binding.run {
                    // The tab highlights mirror the mode even when no page is selected, and the
                    // image-pool count label is highlighted together with its tab.
                    templatesTab.isSelected = coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.DESIGNS
                    imagePoolTab.isSelected = coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.IMAGE_POOL
                    imagePoolTabLabel.isSelected = coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.IMAGE_POOL
                    clipartsTab.isSelected = coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.CLIPARTS
                    backgroundsTab.isSelected = coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.BACKGROUNDS
                }

                // This applies only when a page stays selected and only the mode changed. After
                // the next layout, the container is pinned to its previous height, so the new
                // content takes over the old size.
                if (state.isPageSelected && oldState?.isPageSelected == true) {
                    fragment.binding.bottomSheet.doOnNextLayout {
                        fragment.binding.bottomSheetContainer.updateLayoutParams {
                            height = bottomSheetContainerHeight
                        }
                    }
                }
            }
            // Runs on every call, so the sheet follows isPageSelected even without a swap. If
            // bottomSheetBehavior is null, the safe call skips this.
            fragment.bottomSheetBehavior?.state =
                if (state.isPageSelected) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN

            // For example, 3 unused images show the label "3", and 0 hides it.
            fragment.binding.imagePoolTabLabel.visibility =
                if (configuration.unusedImages.isEmpty()) View.GONE else View.VISIBLE
            fragment.binding.imagePoolTabLabel.text = configuration.unusedImages.size.toString()

            // Pushes the latest data on every state, whatever the child type, because the data can
            // change without a mode change.
            val selectedFragment = fragment.binding.bottomSheetContainer.fragment
            if (selectedFragment is CanvasImagePoolFragment) {
                selectedFragment.setData(
                    coreState.imagePoolFilterMode,
                    configuration
                )
            }
            if (selectedFragment is CanvasClipartsFragment) {
                selectedFragment.setData(
                    coreState.cliparts,
                    coreState.clipartCategories,
                    coreState.selectedClipartCategory
                )
            }
            // The backgrounds child is updated only while a page is selected, since its data needs
            // that page's canvas.
            val selectedPage = state.selectedPage
            if (selectedPage != null) {
                val configurationThumbnailType = configuration.photobook.orientation
                val isSinglePage = selectedPage.type == PhotobookPageType.SINGLE
                // A single page uses a multiplier of 2, and a spread uses 1.
                val canvasHeightIs = if (isSinglePage) 2 else 1
                // Evaluated left to right as (width / height) * canvasHeightIs. For example, a 300
                // by 150 single-page canvas gives 300 / 150 * 2 = 4.
                val canvasAspectRatio = selectedPage.canvas.width / selectedPage.canvas.height * canvasHeightIs
                val characterSetIdentifier = if (isSinglePage) {
                    // Position 1 gets the "_right" suffix and any other position gets "_left". The
                    // orientation value is turned into text through string templating.
                    if (state.selectedPagePosition == 1) "${configurationThumbnailType}_right" else "${configurationThumbnailType}_left"
                } else {
                    "$configurationThumbnailType"
                }

                if (selectedFragment is CanvasBackgroundsFragment) {
                    selectedFragment.setData(
                        coreState.backgrounds,
                        coreState.backgroundCategories,
                        state.selectedPage?.canvas?.background?.id,
                        coreState.selectedBackgroundCategory,
                        configuration.template.id,
                        canvasAspectRatio,
                        characterSetIdentifier,
                    )
                }
            }
        }
    }
}
