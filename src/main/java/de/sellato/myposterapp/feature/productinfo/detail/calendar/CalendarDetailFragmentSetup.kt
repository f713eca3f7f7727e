/*
 * Connects a calendar product detail screen to a CalendarDetailStore. run starts a coroutine on
 * the view lifecycle that sets the gallery ratio, headline texts, click targets, the mounting
 * selector, the bottom sheet listeners and the badge, then marks the fragment ready. User input
 * becomes store actions, and selections also send tracking events. Rendering is left to
 * stateConsumer, which is subscribed to store.state only after all listeners exist. Long clicks on
 * mountings or papers build info dialog items priced against the cheapest option, and calendar
 * data is loaded only when the state holds none.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.util.setupAsSushiSelector
import de.sellato.myposterapp.core.ui.view.adapter.SushiSelectorAdapter
import de.sellato.myposterapp.core.util.calendar.loadCalendarData
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData

import kotlinx.coroutines.launch

/**
 * Keeps no state of its own beyond its collaborators; every listener it installs reads
 * store.currentState at click time, so it sees the lists as they are when the user taps.
 */
class CalendarDetailFragmentSetup(
    val fragment: CalendarDetailFragment,
    val store: CalendarDetailStore,
    val stateConsumer: CalendarDetailStateConsumer,
    private val refinementAdapter: RefinementTypeAdapter,
    private val mountingAdapter: SushiSelectorAdapter,
    private val paperAdapter: CalendarPaperAdapter,
    private val formatAdapter: CalendarFormatAdapter,
    private val imagePaths: ImagePaths
) {

    /**
     * The three click targets only dispatch button actions; what opens in response is decided by
     * the store, not here.
     */
    private suspend fun setupButtons() {
        fragment.requireCalendarInfo().refinementInfo.text = fragment.translations.get("calendar.refinementType.headline")
        fragment.requireCalendarInfo().paperInfo.text = fragment.translations.get("calendar.paper.headline")
        fragment.requireCalendarInfo().formatInfo.text = fragment.translations.get("calendar.size.headline")

        fragment.requireCalendarInfo().refinementClickTarget.setOnClickListener { store.dispatch(CalendarDetailStore.Action.RefinementButtonClicked) }
        fragment.requireCalendarInfo().paperClickTarget.setOnClickListener { store.dispatch(CalendarDetailStore.Action.PaperButtonClicked) }
        fragment.requireCalendarInfo().formatClickTarget.setOnClickListener { store.dispatch(CalendarDetailStore.Action.FormatButtonClicked) }
    }

    /**
     * Clones the parent's galleryContainer constraints, replaces only the gallery's dimension
     * ratio with the calendar string resource and applies it back; nothing happens when
     * productDetailFragment is null.
     */
    private fun setupGallery() {
        fragment.productDetailFragment?.let {
            ConstraintSet().apply {
                clone(it.binding.galleryContainer)
                setDimensionRatio(R.id.gallery, fragment.getString(R.string.calendar_detail_app_bar_ratio))
                applyTo(it.binding.galleryContainer)
            }
        }
    }

    private suspend fun setupMountingTypeRecyclerView() {
        fragment.requireCalendarInfo().mountingInfo.text = fragment.translations.get("calendar.mountingType.headline")
        fragment.requireCalendarInfo().mountingRecyclerView.apply {
            setupAsSushiSelector(mountingAdapter)
        }

        // The index refers to store.currentState.mountings; the event is logged before dispatch,
        // so the option is the type at that index before the selection changes state, and an index
        // outside the list throws.
        mountingAdapter.itemClickListener = { index ->
            val mountingTypes = store.currentState.mountings.map { it.type }
            fragment.tracking.tools.event(
                "detail_mountingSelected",
                mapOf("option" to mountingTypes[index])
            )
            store.dispatch(CalendarDetailStore.Action.MountingSelected(index))
        }

        mountingAdapter.itemLongClickListener = ::onMountingLongClick
    }

    /**
     * Dispatches first and reads state afterwards, so the dialog is built from the state after
     * MountingLongClicked.
     */
    private fun onMountingLongClick(index: Int) {
        store.dispatch(CalendarDetailStore.Action.MountingLongClicked(index))

        val state = store.currentState
        val translations = fragment.translations
        val mountings = state.mountings
        val mounting = mountings[index]

        // The base price is the minimum over all mountings, "ohne" included; with prices 10, 12
        // and 15, every item is compared against 10.
        val minPriceCurrent = mountings.minOf { it.priceCurrent }

        // A long click on "ohne" dispatches the action but opens no dialog.
        if (mounting.type != "ohne") {
            val infos = mountings
                .filter { it.type != "ohne" }
                .map {
                    val priceIncreaseString = createPriceIncreaseString(
                        it.priceCurrent, minPriceCurrent, translations, fragment.priceFormatter
                    )

                    ProductInfoDialogArgsData.Item(
                        appendPriceIncreaseString(
                            translations["calendar.mountingType.${it.type}"],
                            priceIncreaseString,
                            false
                        ),
                        translations["calendar.mountingDetail.${it.type}"],
                        imagePaths.productInfoMaxSize(it.type),
                        null
                    )
                }
            // Index within the dialog items, which leave out the "ohne" mounting
            val selectedIndex = mountings
                .filter { it.type != "ohne" }
                .indexOfFirst { it.type == state.selectedMounting?.type }
            // selectedIndex is -1 when no mounting is selected or when the selected one is "ohne",
            // since neither appears among the filtered items.
            fragment.startMountingInfoDialog(infos, selectedIndex)
        }
    }

    /**
     * Sets up the one shared bottom sheet list without an adapter, and installs listeners on the
     * refinement, paper and format adapters all at once, whichever of them is later shown there.
     */
    private fun setupBottomSheet() {
        fragment.productDetailFragment?.apply {
            requireBottomSheet().bottomSheetDoneButton.setOnClickListener {
                store.dispatch(CalendarDetailStore.Action.BottomSheetDismissed)
            }

            requireBottomSheet().bottomSheetRecyclerView.setupAsSushiSelector(null)

            // Unlike the other adapters, this listener receives the refinement type itself, so it
            // is logged and dispatched without a lookup.
            refinementAdapter.itemClickListener = { type ->
                tracking.tools.event(
                    "detail_refinementSelected",
                    mapOf("option" to type)
                )
                store.dispatch(CalendarDetailStore.Action.RefinementSelected(type))
            }

            paperAdapter.itemClickListener = { index ->
                val paperTypes = store.currentState.papers.map { it.type }
                tracking.tools.event(
                    "detail_paperSelected",
                    mapOf("option" to paperTypes[index])
                )
                store.dispatch(CalendarDetailStore.Action.PaperSelected(index))
            }

            paperAdapter.itemLongClickListener = ::onPaperLongClick

            // formatTypes is already a list of type values, so the index is used on it directly;
            // an index outside it throws before dispatch.
            formatAdapter.itemClickListener = { index ->
                val formatTypes = store.currentState.formatTypes
                tracking.tools.event(
                    "detail_formatSelected",
                    mapOf("option" to formatTypes[index])
                )
                store.dispatch(CalendarDetailStore.Action.FormatSelected(index))
            }

            // Hiding the sheet by swiping dispatches the same BottomSheetDismissed action as the
            // Done button, so both ways of closing share one path. The callback is removed when
            // the view is destroyed.
            val behavior = fragment.productDetailFragment?.bottomSheetBehavior
            val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Do nothing.
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the hidden state counts as dismissal; dragging, settling or expanding
                    // is ignored.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        store.dispatch(CalendarDetailStore.Action.BottomSheetDismissed)
                    }
                }
            }
            behavior?.addBottomSheetCallback(callback)
            // Removing the callback when the view lifecycle ends keeps a recreated view from
            // adding a second callback to the same behavior, which would dispatch
            // BottomSheetDismissed twice.
            fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    behavior?.removeBottomSheetCallback(callback)
                }
            })
        }
    }

    /**
     * Follows the same steps as the mounting long click, but every paper is shown and none is
     * filtered out; with papers at 20 and 25, both are priced against 20.
     */
    private fun onPaperLongClick(index: Int) {
        store.dispatch(CalendarDetailStore.Action.PaperLongClicked(index))

        val state = store.currentState

        val minPriceCurrent = state.papers.minOf { it.priceCurrent }

        val papers = state.papers
        val infos = papers.map { paper ->
            val priceIncreaseString = createPriceIncreaseString(
                paper.priceCurrent,
                minPriceCurrent,
                fragment.translations,
                fragment.priceFormatter
            )

            ProductInfoDialogArgsData.Item(
                appendPriceIncreaseString(
                    fragment.translations["calendar.paper.${paper.type}"],
                    priceIncreaseString,
                    false
                ),
                fragment.translations["calendar.paperDetail.${paper.type}"],
                imagePaths.productInfoMaxSize(paper.type),
                null
            )
        }
        // -1 when no paper is selected or its type is not in the current list.
        val selectedIndex = papers.indexOfFirst { it.type == state.selectedPaper?.type }

        fragment.startPaperInfoDialog(infos, selectedIndex)
    }

    /**
     * Returns the styled badge, or null without a parent fragment; run ignores the result.
     */
    private fun setupBadge(): TextView? {
        return fragment.productDetailFragment?.binding?.badge?.apply {
            text = fragment.translations["productsScreen.calendarLabel"]
            setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black))
        }
    }

    /**
     * Launched in the view lifecycle scope, so the setup and any pending load stop when the view
     * is destroyed.
     */
    fun run() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Both views are required before any setup step touches them.
            fragment.requireShortInfo()
            fragment.requireCalendarInfo()

            setupGallery()
            setupButtons()
            setupMountingTypeRecyclerView()
            setupBottomSheet()
            setupBadge()
            // setReady comes after every listener is installed, and subscribing afterwards means
            // the first render meets fully wired views.
            fragment.setReady()

            stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

            // Loading happens only when the state has no calendar yet; the loaded data reaches the
            // store as a DataLoaded action.
            if (store.currentState.calendar == null) {
                fragment.productDetailFragment?.let { loadCalendarData(it) { loadedCalendarData ->
                    store.dispatch(
                        CalendarDetailStore.Action.DataLoaded(
                            loadedCalendarData
                        )
                    )
                } }
            }
        }
    }
}
