/*
 * Shows a grid of frame types grouped under headers, with a filter settings row on top, and hands
 * the chosen frame type back to the caller when the screen is left. Clicks from the adapter and
 * the info dialog become FramesStore actions. The store pushes each new FramesState to render,
 * which compares it with the previously rendered state so the list is rebuilt only when something
 * it shows has changed. The store's state is written into the saved instance bundle. On leaving,
 * the current selection's type is put into a FramesResult.
 */
package de.sellato.myposterapp.core.frames

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import de.sellato.myposterapp.core.BaseActivity
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.datatransfer.FramesResult
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.animation.ActivityTransitions
import de.sellato.myposterapp.core.util.extension.applyNavBarInsetPadding
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.extension.setup
import de.sellato.myposterapp.core.util.extension.setupDrawBehindSystemBars
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView

class FramesActivity : BaseActivity() {
    /**
     * Read lazily from the intent extra keyed by the FramesArgs canonical name; the !! throws if
     * the launching intent carries no such extra.
     */
    val args: FramesArgs by lazy { intent.getParcelableExtra(FramesArgs::class.java.canonicalName)!! }

    private lateinit var module: FramesModule
    /**
     * These getters read from module on every call, so they may only be used after onCreate has
     * assigned module.
     */
    private val store get() = module.framesStore
    private val framesOverviewAdapter get() = module.framesOverviewAdapter
    private val colorFilterAdapter get() = module.frameColorFilterAdapter
    private val infoDialog get() = module.frameInfoDialog
    /**
     * Null until the first render; each render compares against it to find what changed.
     */
    private var lastState: FramesState? = null

    override fun getScreenName() = getString(R.string.screen_frames)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_frames)
        setupDrawBehindSystemBars(findViewById<AppBarLayout>(R.id.appBarLayout))
        // Must run before setupRecyclerView, setupInfoDialog and subscribe, which all reach the
        // store, adapters and dialog through module.
        module = FramesModule(appModule, this)

        findViewById<Toolbar>(R.id.toolbar).setup(this)
        setupRecyclerView()
        setupInfoDialog()

        setTranslations()

        // Subscribing last means any state delivered here finds the list, its listeners and the
        // dialog already set up.
        store.subscribe(this) { render(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(store.state, outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                goBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Routed through goBack so the system back button sets the same result as the toolbar home
     * button.
     */
    override fun onBackPressed() {
        goBack()
    }

    private fun render(state: FramesState) {
        renderFrames(state)
        renderInfoDialog(state)

        lastState = state
    }

    private fun renderInfoDialog(state: FramesState) {
        // The dialog is shown on each render while showInfoDialog stays true; its available types
        // are all frames' types flattened in frame order.
        if (state.showInfoDialog && state.selectedFrameType != null) {
            infoDialog.show(
                selectedMaterialOption = state.selectedOption,
                selectedFrameType = state.selectedFrameType,
                availableFrameTypes = state.frames.flatMap { it.frameTypes }
            )
        }
    }

    private fun renderFrames(state: FramesState) {
        // On the first render lastState is null, so a flag is true whenever the new value itself
        // is not null.
        val hasFramesChanged = state.frames != lastState?.frames
        val hasSelectedFrameTypeChanged = state.selectedFrameType != lastState?.selectedFrameType
        val hasColorFilterChanged = state.selectedColorFilter != lastState?.selectedColorFilter
        val hasStyleFilterChanged = state.selectedStyleFilter != lastState?.selectedStyleFilter

        if (hasFramesChanged || hasSelectedFrameTypeChanged || hasColorFilterChanged || hasStyleFilterChanged) {
            // The list is one FilterSettings item, then for each frame a Header followed by its
            // frame types, each marked selected if it equals selectedFrameType. For example,
            // frames with 3 and 2 types give 1 + (1+3) + (1+2) = 8 items and a frameTypeCount of
            // 5.
            framesOverviewAdapter.submitList(
                listOf<FramesOverviewAdapter.Item>(
                    FramesOverviewAdapter.Item.FilterSettings(
                        state.colorFilters,
                        state.styleFilters,
                        selectedColorFilter = state.selectedColorFilter,
                        selectedStyleFilter = state.selectedStyleFilter,
                        frameTypeCount = state.frames.fold(0) { acc, frame -> acc + frame.frameTypes.size }
                    )
                ) + state.frames.flatMap { frame ->
                    listOf<FramesOverviewAdapter.Item>(FramesOverviewAdapter.Item.Header(frame)) +
                            frame.frameTypes.map { frameType ->
                                FramesOverviewAdapter.Item.FrameType(
                                    frameType,
                                    selected = frameType == state.selectedFrameType
                                )
                            }
                }
            )
        }
        // Color filter items are handed to the adapter only once, on the first render.
        if (lastState == null) {
            colorFilterAdapter.setItems(state.colorFilters)
        }
        // Selection is pushed only when it differs from the last render, including the first
        // render if a filter is already selected.
        if (hasColorFilterChanged) {
            colorFilterAdapter.setSelectedItem(state.selectedColorFilter)
        }
    }

    private fun setupRecyclerView() {
        val gapSize = resources.getDimensionPixelSize(R.dimen.two)
        // The screen width, less one gap on each side, is divided by item size plus one gap, and
        // the integer division rounds down. For example, a width of 1080, a gap of 8 and an item
        // size of 200 give 1064 / 208 = 5 columns.
        val colCount = (AndroidUtils.getScreenSize(this).width - gapSize * 2) / (resources.getDimensionPixelSize(R.dimen.sushi_item_size) + gapSize)

        findViewById<EnhancedRecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(this@FramesActivity, colCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The adapter decides how many of the colCount columns the item at each
                    // position spans.
                    override fun getSpanSize(p0: Int) = framesOverviewAdapter.getSpanSize(p0, colCount)
                }
            }
            setHasFixedSize(true)
            setEnableChangeAnimations(false)
            adapter = framesOverviewAdapter
            addItemDecoration(ItemSpacingDecoration(gapSize, 1))
            applyNavBarInsetPadding()
        }

        framesOverviewAdapter.run {
            setItemClickListener { store.dispatch(FramesStore.Action.FrameTypeSelected(it)) }
            setItemLongClickListener { store.dispatch(FramesStore.Action.FrameTypeLongClicked(it)) }
            setInfoDialogButtonClickListener { store.dispatch(FramesStore.Action.InfoDialogButtonClicked) }
            setRemoveFiltersButtonClickListener { store.dispatch(FramesStore.Action.RemoveFiltersButtonClicked) }
            setColorFilterClickListener { store.dispatch(FramesStore.Action.ColorFilterSelected(it)) }
            setStyleFilterClickListener { store.dispatch(FramesStore.Action.StyleFilterSelected(it)) }
            // Only toggles to true are tracked: option "A" for the color filter box and "B" for
            // the style filter box.
            setColorFilterBoxToggledListener { if (it) tracking.tools.event("configurator_allFramesFilter", bundleOf("option" to "A")) }
            setStyleFilterBoxToggledListener { if (it) tracking.tools.event("configurator_allFramesFilter", bundleOf("option" to "B")) }
        }
    }

    private fun setupInfoDialog() {
        infoDialog.run {
            setPreviousButtonClickedListener { store.dispatch(FramesStore.Action.InfoDialogPreviousButtonClicked) }
            setNextButtonClickedListener { store.dispatch(FramesStore.Action.InfoDialogNextButtonClicked) }
            setDismissListener { store.dispatch(FramesStore.Action.InfoDialogDismissed) }
        }
    }

    private fun goBack() {
        // The result holds the selected frame type's type, or null if none is selected, and is put
        // into the intent that started this activity.
        setResult(
            Activity.RESULT_OK,
            intent.putExtra(
                FramesResult::class.java.canonicalName,
                FramesResult(store.state.selectedFrameType?.type)
            )
        )
        finish()

        // The slide-out animation runs only when the caller passed a preselected frame type.
        if (args.selectedFrameTypeType != null) {
            ActivityTransitions.slideOutAnimation(this)
        }
    }

    private fun setTranslations() {
        supportActionBar?.setTitle(translations["configurator.frame.overview"])
    }
}
