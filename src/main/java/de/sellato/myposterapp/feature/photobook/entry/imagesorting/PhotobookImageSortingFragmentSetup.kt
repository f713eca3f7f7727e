/*
 * Sets up the photobook image-sorting screen: the toolbar, a horizontal covers list, a vertical
 * page-image grid and a continue button. Once the views are set up, it subscribes the state
 * consumer to the store's state and loads the photobook data. Clicks in both adapters become store
 * actions, and a remote-config flag decides whether the continue-button container shows and
 * whether the grid gets extra bottom padding. The views must exist before run is called, because
 * every step reads fragment.binding.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.getRemoteConfig

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.util.loadPhotobookData
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.ui.ButtonBackgroundDrawable
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations

class PhotobookImageSortingFragmentSetup(
    private val fragment: PhotobookImageSortingFragment,
    private val store: PhotobookImageSortingStore,
    private val stateConsumer: PhotobookImageSortingStateConsumer,
    private val imageSortingCoversAdapter: PhotobookImageSortingCoversAdapter,
    private val imageSortingAdapter: PhotobookImageSortingAdapter,
    private val translations: Translations
) {
    /**
     * The layout manager and the spacing decoration use this same lookup, so the spacing follows
     * the same span widths as the layout.
     */
    private val imageSortingSpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The column count is read from resources on every call. For example, if
            // image_grid_columns is 3, a type-1 item gets 3 and any other item gets 1.
            val spanSize = fragment.requireContext().getInt(R.integer.image_grid_columns)
            val viewType = imageSortingAdapter.getItemViewType(position)
            // Items of view type 1 span the whole row, all others take a single column
            return if (viewType == 1) {
                spanSize
            } else {
                1
            }
        }
    }

    /**
     * The flag is read once, when this object is built, and then shared by the grid padding and
     * the button container's visibility.
     */
    private val enableConsistentCtaButtons =
        getRemoteConfig().getBoolean("enable_consistent_cta_buttons")

    private fun setupToolbar() {
        fragment.setupAppBarLayout(
            title = translations["configurator.upload.autofillHeadline"],
            additionalSetup = {
                setBackgroundColor(fragment.color)
            }
        )
    }

    private fun setupCoversRecyclerView() = with(fragment.binding.coversRecyclerView) {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        fragment.binding.coversRecyclerView.apply {
            setLayoutManager(layoutManager)
            adapter = imageSortingCoversAdapter
            setEnableChangeAnimations()
            // Both decorations use the same dimension, so the gaps between covers match the space
            // before the first cover and after the last.
            addItemDecoration(
                ItemSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.two),
                    RecyclerView.HORIZONTAL
                )
            )
            addItemDecoration(
                EndSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.two),
                    RecyclerView.HORIZONTAL,
                    where = EndSpacingDecoration.Position.BOTH,
                    spans = 1
                )
            )
        }

        // The adapter's click value is passed on unchanged inside CoverImageSelected.
        imageSortingCoversAdapter.itemClickListener = {
            store.dispatch(PhotobookImageSortingStore.Action.CoverImageSelected(it))
        }
    }

    private fun setupRecyclerView() {
        val gridColumns = fragment.requireContext().getInt(R.integer.image_grid_columns)

        fragment.binding.recyclerView.apply {
            val layoutManager =
                GridLayoutManager(context, gridColumns, RecyclerView.VERTICAL, false)
            layoutManager.spanSizeLookup = imageSortingSpanSizeLookup
            setLayoutManager(layoutManager)
            adapter = imageSortingAdapter
            setEnableChangeAnimations()
            // The true argument and the lookup go to GridItemSpacingDecoration, whose code is not
            // shown here, so their exact effect is not stated.
            addItemDecoration(
                GridItemSpacingDecoration(
                    gridColumns,
                    resources.getDimensionPixelSize(R.dimen.half),
                    true,
                    spanSizeLookup = imageSortingSpanSizeLookup
                )
            )

            // When the flag is on, only the bottom padding is replaced; the left, top and right
            // padding are kept as they are.
            if (enableConsistentCtaButtons) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    context.getDimen(R.dimen.spacer_button_compensation)
                )
            }
            applyNavBarInsetPadding()
        }

        imageSortingAdapter.imageItemClickListener = {
            store.dispatch(PhotobookImageSortingStore.Action.PageImageSelected(it))
        }

        // The ItemTouchHelper routes drag and swipe gestures on the grid to the fragment's
        // callback.
        ItemTouchHelper(fragment.itemTouchCallback).attachToRecyclerView(fragment.binding.recyclerView)
    }

    private fun setupContinueButton() {
        fragment.binding.continueButtonContainer.apply {
            // With the flag off, the container is hidden, but the button below still gets its
            // text, listener and inset margin.
            isVisible = enableConsistentCtaButtons
            background = ButtonBackgroundDrawable(context)
        }

        fragment.binding.continueButton.apply {
            text = translations["common.forward"]
            setOnClickListener {
                fragment.continueWithTemplateOptions()
            }
            applyNavBarInsetMargin()
        }
    }

    /**
     * The views and adapters are configured first, so the state consumer renders into a ready UI
     * when it starts observing.
     */
    fun run() {
        setupToolbar()
        setupCoversRecyclerView()
        setupRecyclerView()
        setupContinueButton()

        fragment.binding.coversHeadline.text = translations["configurator.upload.autofillCoverHeadline"]

        // The subscription is tied to the view lifecycle, so updates stop when the fragment's view
        // is destroyed.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

        loadPhotobookData(fragment, true) {
            // The data is stored before DataLoaded is dispatched, so whatever handles that action
            // can read it.
            store.data = it
            store.dispatch(PhotobookImageSortingStore.Action.DataLoaded)
        }
    }
}
