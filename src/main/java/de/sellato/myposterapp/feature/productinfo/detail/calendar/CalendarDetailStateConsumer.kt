/*
 * Renders each CalendarDetailState into the calendar detail screen: the preview gallery, the
 * mounting, refinement, paper and format selector lists, the info labels and the selector bottom
 * sheet. Every call to consume launches one coroutine in the fragment's view lifecycle scope. It
 * first renders the base state, then builds the preview image paths and submits a list to every
 * adapter whether or not it is shown. It switches the bottom sheet's adapter and title only when
 * the selector mode differs from the previous state. The refinement, paper and format adapters
 * passed in are the same objects swapped into the bottom sheet's RecyclerView, so their centering
 * callbacks act only when their mode is active.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.ui.view.adapter.SushiSelectorAdapter
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Holds no state of its own; the fragment, the adapters and the formatting helpers are all
 * supplied by the caller.
 */
class CalendarDetailStateConsumer(
    private val fragment: CalendarDetailFragment,
    private val mountingAdapter: SushiSelectorAdapter,
    private val refinementAdapter: RefinementTypeAdapter,
    private val paperAdapter: CalendarPaperAdapter,
    private val formatAdapter: CalendarFormatAdapter,
    private val translations: Translations,
    private val imagePaths: ImagePaths,
    private val priceFormatter: PriceFormatter,
    private val locale: Locale
) : StateConsumer<CalendarDetailState>() {
    /**
     * lastState is null on the first call, so a first state whose selectorMode is null counts as
     * unchanged and skips the bottom sheet setup.
     */
    override fun consume(state: CalendarDetailState, lastState: CalendarDetailState?) {
        // All UI work runs in the view lifecycle scope, so it is tied to the fragment's view and
        // not to the fragment itself.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.renderBaseState(state.baseState)

            val data = state.data
            // The design is the one in the group whose calendarId matches the selected calendar;
            // a null group or calendar, or no matching design, just leaves designId null.
            val designId = state.designGroup?.designs?.firstOrNull { it.calendarId == state.calendar?.id }?.id
            val mountingType = state.selectedMounting?.type
            val refinementType = state.selectedRefinement?.type
            // The gallery is only replaced when data, a design and a mounting type are all
            // present; otherwise whatever it showed before stays.
            if (data != null && designId != null && mountingType != null) {
                // A missing refinement falls back to RefinementType.OHNE for the image path. The
                // two path calls differ only in the last flag, which is true here and false for
                // the landscape path.
                val portraitImagePath = imagePaths.calendarPreviewImage(
                    data.imagePathPrefix,
                    designId,
                    locale,
                    mountingType,
                    refinementType ?: RefinementType.OHNE,
                    true
                )
                val landscapeImagePath = imagePaths.calendarPreviewImage(
                    data.imagePathPrefix,
                    designId,
                    locale,
                    mountingType,
                    refinementType ?: RefinementType.OHNE,
                    false
                )

                // Items get ids 0 and 1 from their list position. The raw refinementType, which
                // may be null, goes to each item rather than the OHNE fallback.
                fragment.productDetailFragment?.updateGallery(
                    listOf(portraitImagePath, landscapeImagePath).mapIndexed { index, source ->
                        CalendarDetailGalleryAdapter.Item(index.toLong(), source, refinementType)
                    }
                )
            }

            state.mountings.let { mountings ->
                val smallestPrice = mountings.minOfOrNull { it.priceCurrent } ?: 0.0
                mountingAdapter.submitList(fragment.viewLifecycleOwner, mountings.map { mounting ->
                    SushiSelectorAdapter.Item(
                        imageUrl = imagePaths.product(mounting.type),
                        name = appendPriceIncreaseString(translations.get("calendar.mountingType.${mounting.type}"),
                            createPriceIncreaseString(mounting.priceCurrent,
                                smallestPrice,
                                translations,
                                priceFormatter
                            ),
                            true
                        ),
                        isSelected = mounting.type == state.selectedMounting?.type
                    )
                }) {
                    // Runs after the list is submitted. indexOfFirst yields -1 when no mounting
                    // matches the selection.
                    val selectedIndex = mountings.indexOfFirst { it.type == state.selectedMounting?.type }
                    // Centering is launched as its own coroutine rather than run directly in the
                    // callback.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.requireCalendarInfo().mountingRecyclerView.centerItem(selectedIndex, 0, true)
                    }
                }
            }

            val calendarInfo = fragment.requireCalendarInfo()
            // Both the selected paper and the data must allow refinement; a null on either side
            // hides the button group.
            calendarInfo.refinementButtonGroup.isVisible =
                state.selectedPaper?.isRefinementAvailable == true && state.data?.isRefinementAvailable == true
            // getRefinementName also accepts null, so this label is always set.
            calendarInfo.selectedRefinement.text = getRefinementName(state.selectedRefinement?.type)
            // With no paper selected the label is cleared to an empty string rather than left
            // unchanged.
            calendarInfo.selectedPaper.text =
                state.selectedPaper?.type?.let { translations.get("calendar.paper.$it") } ?: ""
            calendarInfo.selectedFormat.text =
                state.selectedFormatType?.let { translations.get("calendar.size.$it") } ?: ""
            // The description key is built from calendarType, for example
            // calendar.information.<type>Text, and looked up with the fragment's own translations.
            fragment.requireCalendarInfo().calendarDescription.text =
                state.calendar?.calendarType?.let { fragment.translations.get("calendar.information.${it}Text") }.orEmpty()

            fragment.productDetailFragment?.let { productDetailFragment ->
                if (state.selectorMode != lastState?.selectorMode) {
                    when (state.selectorMode) {
                        // Each mode puts its adapter into the shared bottom sheet RecyclerView and
                        // sets the matching headline.
                        CalendarDetailState.SelectorMode.REFINEMENT -> {
                            productDetailFragment.requireBottomSheet().bottomSheetRecyclerView.adapter =
                                refinementAdapter
                            productDetailFragment.requireBottomSheet().bottomSheetTitle.text =
                                productDetailFragment.translations.get("calendar.refinementType.headline")
                        }
                        CalendarDetailState.SelectorMode.PAPER -> {
                            productDetailFragment.requireBottomSheet().bottomSheetRecyclerView.adapter = paperAdapter
                            productDetailFragment.requireBottomSheet().bottomSheetTitle.text =
                                productDetailFragment.translations.get("calendar.paper.headline")
                        }
                        CalendarDetailState.SelectorMode.FORMAT -> {
                            productDetailFragment.requireBottomSheet().bottomSheetRecyclerView.adapter = formatAdapter
                            productDetailFragment.requireBottomSheet().bottomSheetTitle.text =
                                productDetailFragment.translations.get("calendar.size.headline")
                        }
                        else -> {
                            // Reached when selectorMode is null: the sheet is left with no adapter
                            // and no title.
                            productDetailFragment.requireBottomSheet().bottomSheetRecyclerView.adapter = null
                            productDetailFragment.requireBottomSheet().bottomSheetTitle.text = null
                        }
                    }

                    // Opening a selector shows and expands the sheet, expands the app bar and
                    // scrolls the content to the top. Closing one only hides the sheet through its
                    // behavior.
                    state.selectorMode?.let {
                        productDetailFragment.requireBottomSheet().bottomSheet.visibility = View.VISIBLE
                        productDetailFragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        productDetailFragment.binding.appBarLayout.setExpanded(true)
                        productDetailFragment.binding.scrollView.smoothScrollTo(0, 0)
                    } ?: run {
                        productDetailFragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    }

                    // The start action button stays disabled while any selector is open.
                    productDetailFragment.isStartFloatingActionButtonEnabled = state.selectorMode == null
                }
            }

            // Unlike the block above, this runs on every state, so back handling follows the
            // current mode even when the mode has not changed.
            fragment.backPressedCallback.isEnabled = state.selectorMode != null

            state.refinements.let { refinements ->
                val smallestPrice = refinements.minOfOrNull { it?.priceCurrent ?: 0.0 } ?: 0.0
                refinementAdapter.submitList(fragment.viewLifecycleOwner, refinements.map { refinement ->
                    RefinementTypeAdapter.Item(
                        refinementType = refinement?.type,
                        name = appendPriceIncreaseString(getRefinementName(refinement?.type),
                            createPriceIncreaseString((refinement?.priceCurrent ?: 0.0),
                                smallestPrice,
                                translations,
                                priceFormatter
                            ),
                            true
                        ),
                        isSelected = refinement?.type == state.selectedRefinement?.type
                    )
                }) {
                    // The bottom sheet RecyclerView holds whichever adapter the mode chose, so
                    // centering is only done while the refinement selector is the one shown.
                    if (state.selectorMode == CalendarDetailState.SelectorMode.REFINEMENT) {
                        // Null entries compare by type too, so a null entry matches when no
                        // refinement is selected.
                        val selectedIndex = refinements.indexOfFirst { it?.type == state.selectedRefinement?.type }
                        fragment.productDetailFragment?.requireBottomSheet()?.bottomSheetRecyclerView?.centerItem(
                            selectedIndex,
                            0,
                            true
                        )
                    }
                }
            }

            state.papers.let { papers ->
                val smallestPrice = papers.minOfOrNull { it.priceCurrent } ?: 0.0
                paperAdapter.submitList(fragment.viewLifecycleOwner, papers.map { paper ->
                    CalendarPaperAdapter.Item(
                        imageUrl = imagePaths.product(paper.type),
                        name = appendPriceIncreaseString(translations.get("calendar.paper.${paper.type}"),
                            createPriceIncreaseString(paper.priceCurrent,
                                smallestPrice,
                                translations,
                                priceFormatter
                            ),
                            true
                        ),
                        isSelected = paper.type == state.selectedPaper?.type,
                        isRefinementAvailable = paper.isRefinementAvailable
                    )
                }) {
                    // Same rule as for refinements: center only while the paper selector is the
                    // one attached to the sheet.
                    if (state.selectorMode == CalendarDetailState.SelectorMode.PAPER) {
                        val selectedIndex = papers.indexOfFirst { it.type == state.selectedPaper?.type }
                        fragment.productDetailFragment?.requireBottomSheet()?.bottomSheetRecyclerView?.centerItem(
                            selectedIndex,
                            0,
                            true
                        )
                    }
                }
            }

            // Formats carry no price, so their items hold only the type and whether it equals the
            // selected format.
            state.formatTypes.let { formatTypes ->
                formatAdapter.submitList(fragment.viewLifecycleOwner, formatTypes.map { formatType ->
                    CalendarFormatAdapter.Item(
                        formatType = formatType,
                        isSelected = formatType == state.selectedFormatType
                    )
                }) {
                    if (state.selectorMode == CalendarDetailState.SelectorMode.FORMAT) {
                        val selectedIndex = formatTypes.indexOfFirst { it == state.selectedFormatType }
                        fragment.productDetailFragment?.requireBottomSheet()?.bottomSheetRecyclerView?.centerItem(
                            selectedIndex,
                            0,
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * Types for which isDisplayed() is false use the "ohne" key. Other types build the key from
     * the enum's string form, for example calendar.refinementType.<type>.
     */
    private fun getRefinementName(refinementType: RefinementType?) =
        if (refinementType.isDisplayed()) {
            translations.get("calendar.refinementType.$refinementType")
        } else {
            translations.get("calendar.refinementType.ohne")
        }
}
