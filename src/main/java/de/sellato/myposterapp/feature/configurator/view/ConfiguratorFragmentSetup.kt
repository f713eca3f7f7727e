/*
 * Builds the configurator screen once the fragment's view exists. If there is neither an image, a
 * product id, a saved draft nor frame-only mode, it leaves the screen. Otherwise it inflates the
 * body and two bottom sheets, attaches them, and wires selectors, the preview pager, sheets,
 * insets, texts and click handlers, in that order, before subscribing the state consumers to the
 * store's state and requesting prices. Most user input becomes a store action passed through the
 * price interactor of the event handler's productChange, often followed by a tracking event. Two
 * coroutines tied to the view lifecycle run alongside: an image persistence watcher and a
 * repeating draft autosave.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.ArConfiguratorActivityArgs
import de.sellato.myposterapp.core.common.config.AUTOSAVE_INTERVAL
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.ui.util.animation.IconSwitcher
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.doOnApplyInsets
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.util.smoothScrollToTop
import de.sellato.myposterapp.core.ui.view.adapter.FrameTypeAdapter
import de.sellato.myposterapp.core.ui.view.adapter.OptionAdapter
import de.sellato.myposterapp.core.ui.view.util.addTabListener
import de.sellato.myposterapp.core.ui.view.util.createUpwardsShadowBackgroundDrawable
import de.sellato.myposterapp.core.ui.view.util.recyclerView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.feature.configurator.ConfiguratorMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorPriceInteractor
import de.sellato.myposterapp.feature.configurator.ConfiguratorState
import de.sellato.myposterapp.feature.configurator.adapters.FormatAdapter
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorBottomSheetBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorFragmentBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorMainBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorSelectorBottomSheetBinding
import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds every collaborator the setup needs. run() is the one public entry point, and the private
 * helpers are reached from it. The fragment's bindings, bottom sheet behaviours and translations
 * are read and written here, and consumers subscribed to the store render into them later.
 */
class ConfiguratorFragmentSetup(
    val fragment: ConfiguratorFragment,
    val eventHandler: ConfiguratorEventHandler,
    private val store: ConfiguratorStore,
    private val consumer: ConfiguratorMainStateConsumer,
    private val previewConsumer: ConfiguratorPreviewStateConsumer,
    private val imageModeConsumer: ConfiguratorImageModeStateConsumer,
    private val frameModeConsumer: ConfiguratorFrameModeStateConsumer,
    private val selectorBottomSheetConsumer: ConfiguratorSelectorBottomSheetStateConsumer,
    private val pricesConsumer: ConfiguratorPricesStateConsumer,
    private val priceInteractor: ConfiguratorPriceInteractor,
    private val optionAdapter: OptionAdapter,
    private val frameTypeAdapter: FrameTypeAdapter,
    private val formatAdapter: FormatAdapter,
    private val imagePool: ImagePool,
    private val draftStorage: ProductDraftStorage,
    private val settingsStorage: SettingsStorage,
    private val netUtils: NetUtils,
) {
    /**
     * Toolbar setup runs synchronously. The rest of the view work waits in a coroutine, because
     * the body and sheet bindings exist only after loadAdditionalLayout returns. The consumers
     * subscribe after initContent, so any state they render lands on views that already have
     * adapters and listeners. The image watcher and autosave start right away and do not wait for
     * that coroutine.
     */
    fun run() {
        // The checks short-circuit, so the blocking draft lookup runs only when both the image and
        // the product id are null. runBlocking holds the calling thread until
        // hasSavedProductConfiguration returns.
        if (
            fragment.args.image == null &&
            fragment.args.productId == null &&
            runBlocking { !draftStorage.hasSavedProductConfiguration() } &&
            !fragment.args.frameOnlyMode
        ) {
            // Nothing to configure: no image, no product and no saved draft.
            fragment.findNavController().popBackStack()
            // Returning here skips the inflation, the listeners and the autosave loop, so nothing
            // below runs for a screen that is being popped.
            return
        }

        setupToolbar()

        // This is the view lifecycle scope, so the layout work and the subscriptions are cancelled
        // when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            loadAdditionalLayout()

            initContent()
            initOfflineHint()

            consumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
            previewConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
            imageModeConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
            frameModeConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
            selectorBottomSheetConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
            pricesConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

            // Requests prices for the state as it stands once everything is subscribed, so the
            // first price render does not wait for a user action.
            priceInteractor.updatePrices(store.currentState)
        }

        // Both of these start before the layout coroutine finishes. The error listener reads the
        // product photo from the store, not from any binding.
        setupImagePoolErrorListener()
        autosaveDraft()

        // This uses the fragment's own lifecycleScope rather than the view's, so the flag write
        // survives a view being destroyed while the fragment lives on.
        fragment.lifecycleScope.launch {
            settingsStorage.setConfiguratorStarted()
        }
    }

    /**
     * Starts the three inflations as async jobs on the fragment's lifecycleScope, which dispatches
     * on the main thread, then awaits them in order. Passing container as parent with attach set
     * to false gives each root layout params generated by the container. setupBottomSheet and
     * setupSelectorBottomSheet later cast these to CoordinatorLayout.LayoutParams.
     */
    private suspend fun loadAdditionalLayout() {
        val inflater = fragment.layoutInflater
        val bodyBindingDeferred = fragment.lifecycleScope.async {
            ConfiguratorMainBinding.inflate(
                inflater,
                (fragment.binding as ConfiguratorFragmentBinding).container,
                false
            )
        }
        val bottomSheetBindingDeferred = fragment.lifecycleScope.async {
            ConfiguratorBottomSheetBinding.inflate(
                inflater,
                (fragment.binding as ConfiguratorFragmentBinding).container,
                false
            )
        }
        val selectorBottomSheetBindingDeferred = fragment.lifecycleScope.async {
            ConfiguratorSelectorBottomSheetBinding.inflate(
                inflater,
                (fragment.binding as ConfiguratorFragmentBinding).container,
                false
            )
        }
        // The fragment's binding properties are assigned here. Every later helper reads them, so
        // none of them may run before this function returns.
        fragment.bodyBinding = bodyBindingDeferred.await()
        fragment.bottomSheetBinding = bottomSheetBindingDeferred.await()
        fragment.selectorBottomSheetBinding = selectorBottomSheetBindingDeferred.await()
        val container = (fragment.binding as ConfiguratorFragmentBinding).container
        // The two sheets are appended after the existing children, so they are drawn above the
        // body.
        container.addView(fragment.bottomSheetBinding.root)
        container.addView(fragment.selectorBottomSheetBinding.root)
        // The body goes in at index 1, after the container's first child and before the sheets.
        // This needs the container to already hold at least one child.
        container.addView(fragment.bodyBinding.root, 1)
    }

    /**
     * Colours the app bar and the tab row with the fragment's colour, and labels tab 0 (no frame)
     * and tab 1 (frame). setClickListeners maps these same positions to image and frame mode.
     * getTabAt returns null for a missing tab, and the safe call then skips that label.
     */
    private fun setupToolbar() {
        fragment.setupAppBarLayout {
            setBackgroundColor(fragment.color)
        }

        val tabLayout = (fragment.binding as ConfiguratorFragmentBinding).appBarLayout.tabLayout

        tabLayout.getTabAt(0)?.text = fragment.translations["configurator.noFrame.title"]
        tabLayout.getTabAt(1)?.text = fragment.translations["configurator.frame.title"]
        tabLayout.setBackgroundColor(fragment.color)
    }

    /**
     * Runs after loadAdditionalLayout and before the consumers subscribe. setupSelectors comes
     * first because it sets adapters and insets that the later steps and the state rendering
     * expect.
     */
    private fun initContent() {
        val contentScrollView = fragment.bodyBinding.scrollView
        contentScrollView.applyNavBarInsetMargin()

        setupSelectors()
        setupPreview()
        setupFrameMode()
        setupBottomSheet()
        setupSelectorBottomSheet()
        setTranslations()
        setClickListeners()
    }

    /**
     * The hint's first visibility comes from a direct reachability check. Later changes are
     * delivered to the fragment's internetConnectionListener, which is registered against the view
     * lifecycle owner.
     */
    private fun initOfflineHint() {
        val offlineHint = fragment.bodyBinding.offlineHint
        offlineHint.isVisible = !netUtils.isInternetReachable()
        netUtils.addInternetConnectionListener(
            fragment.viewLifecycleOwner,
            fragment.internetConnectionListener
        )
    }

    /**
     * Sets up the option, frame, frame type and format lists, then registers the inset handling
     * that sizes the sheets' peek and padding.
     */
    private fun setupSelectors() {
        setupOptionSelectors()
        setupFrameSelector()
        setupFrameTypeSelector()
        setupFormatSelector()
        setupInsets()
    }

    /**
     * One optionAdapter serves two lists, the one in the image mode body and the one in the
     * selector sheet. A click in either list reaches the same two listeners.
     */
    private fun setupOptionSelectors() {
        setupOptionSelector(fragment.bodyBinding.imageModeContainer.optionRecyclerView)
        setupOptionSelector(
            fragment.selectorBottomSheetBinding.optionSelectorContainer.optionBottomSheetRecyclerView
        )

        optionAdapter.itemClickListener = OptionClickListener(eventHandler.productChange)
        optionAdapter.itemLongClickListener = OptionLongClickListener(eventHandler)
    }

    /**
     * Lays items out horizontally and reuses the given adapter. It adds gaps between items and,
     * through EndSpacingDecoration with Position.BOTH, spacing at both ends, with both gaps taken
     * from spacing_selector_item.
     */
    private fun setupOptionSelector(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        view.setEnableChangeAnimations()

        view.adapter = optionAdapter
        view.addItemDecoration(
            ItemSpacingDecoration(
                view.resources.getDimensionPixelSize(R.dimen.spacing_selector_item),
                0,
            )
        )
        view.addItemDecoration(
            EndSpacingDecoration(
                view.resources.getDimensionPixelSize(R.dimen.spacing_selector_item),
                0,
                EndSpacingDecoration.Position.BOTH,
                1
            )
        )
    }

    /**
     * Connects the frame preview pager to the fragment's adapter and the page callback, lets
     * neighbouring pages show, and hands preview taps to the event handler.
     */
    private fun setupPreview() {
        val viewPager = fragment.bodyBinding.previewContainer.framePreviewViewPager

        // Page selections are ignored until the pager shows the selected frame type; the page listener clears this tag then.
        viewPager.setTag(R.id.tag_view_pager_state_update_forbidden, true)

        viewPager.setAdapterSafe(fragment.framePreviewAdapter)
        viewPager.registerOnPageChangeCallback(framePreviewViewPagerListener)
        // Let neighbouring pages draw outside the bounds of the current one.
        viewPager.recyclerView.let { recyclerView ->
            recyclerView.clipChildren = false
            recyclerView.clipToPadding = false
        }

        fragment.framePreviewAdapter.clickListener = {
            eventHandler.previewImageClicked()
        }
        // Links the tab indicator row to the same pager, so the indicator follows the current
        // page.
        fragment.bodyBinding.framePreviewTabs.viewPager2 =
            fragment.bodyBinding.previewContainer.framePreviewViewPager
    }

    /**
     * Only changes with fromUser true are dispatched. When progress is set from code, for example
     * while rendering the current mat size, no action is sent back to the store. Dragging the bar
     * to 5 sends MatSizeSelected(5) through the price interactor.
     */
    private fun setupFrameMode() {
        fragment.selectorBottomSheetBinding.matSelectorContainer.matSizeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        eventHandler.productChange.priceInteractor.handlePriceChangingAction(
                            ConfiguratorStore.Action.MatSizeSelected(progress)
                        )
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
    }

    /**
     * Selects the frame type of the selected preview page, unless page changes are currently ignored.
     */
    private val framePreviewViewPagerListener =
        object : ViewPager2.OnPageChangeCallback() {
            // There are four cases. If the tag is not set and the page's frame type differs from
            // the product's, FrameTypeSelected(position) is dispatched. If the tag is set and the
            // types match, the tag is cleared. In the other two cases nothing happens. For
            // example, with the tag set, an early report of page 0 while the product uses the type
            // at page 2 is ignored. Once the pager reaches page 2 the tag is cleared, and a later
            // swipe to page 1 dispatches FrameTypeSelected(1). A position outside the adapter data
            // yields null, which counts as a change unless the product also has no frame type.
            override fun onPageSelected(position: Int) {
                val viewPager = fragment.bodyBinding.previewContainer.framePreviewViewPager
                val frameTypeFromPosition =
                    fragment.framePreviewAdapter.data?.frameTypes?.getOrNull(position)
                val ignoreChange =
                    viewPager.getTag(R.id.tag_view_pager_state_update_forbidden) as? Boolean
                val frameTypeChange =
                    frameTypeFromPosition != store.currentState.product.frameType
                if (frameTypeChange && ignoreChange != true) { // Ensure we have a change
                    eventHandler.productChange.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.FrameTypeSelected(position)
                    )
                } else if (!frameTypeChange && ignoreChange == true) {
                    viewPager.setTag(R.id.tag_view_pager_state_update_forbidden, null)
                }
            }
        }

    /**
     * Created on the first slide of the selector sheet, by which time the fragment's bindings
     * exist.
     */
    private val selectorBottomSheetAnimator by lazy {
        ConfiguratorSelectorBottomSheetAnimator(fragment)
    }

    /**
     * Assigned at the end of setupBottomSheet. The slide callback registered earlier in that
     * method reads it, so it must be set before the sheet reports its first slide.
     */
    private lateinit var bottomSheetExpandCollapseArrow: IconSwitcher

    /**
     * Gives the main sheet a shadowed surface background, attaches and configures the fragment's
     * behaviour if there is one, sizes the bottom spacer, and creates the handle arrow.
     */
    private fun setupBottomSheet() {
        val root = fragment.bottomSheetBinding.root
        val context = root.context
        root.background =
            context.createUpwardsShadowBackgroundDrawable(
                context.getThemeColor(R.attr.colorSurface)
            )

        val bottomSheetCoordinatorLayoutParams = root.layoutParams as CoordinatorLayout.LayoutParams
        val bottomSheetBehavior = fragment.bottomSheetBehavior

        // When the fragment has no behaviour, no behaviour or slide callback is attached. The
        // spacer and arrow setup below still runs.
        if (bottomSheetBehavior != null) {
            // Don't let user hide the bottom sheet
            bottomSheetBehavior.isHideable = false
            // With this set, the behaviour does not add the gesture inset to the peek height
            // itself. setupInsets adds the system bar bottom inset to the peek height instead.
            bottomSheetBehavior.isGestureInsetBottomIgnored = true
            bottomSheetCoordinatorLayoutParams.behavior = bottomSheetBehavior

            bottomSheetBehavior.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    // The offset runs from 0 when collapsed to 1 when expanded. Every slide drives
                    // the sheet animator, but the arrow flips only at the exact end values, so an
                    // in-between drag leaves it as it was.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        bottomSheetAnimator.update(slideOffset)

                        if (slideOffset == 0f) {
                            bottomSheetExpandCollapseArrow.toggle(true)
                        } else if (slideOffset == 1f) {
                            bottomSheetExpandCollapseArrow.toggle(false)
                        }
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Do nothing
                    }
                }
            )
        }

        // Sizes the spacer at the bottom of the sheet: peek height minus the price labels and both expanded margins
        fun updateBottomHeight() {
            // Worked example: a peek height of 100 px, labels of 20 px and 15 px, and margins of 8
            // px and 12 px give a spacer of 100 − 35 − 8 − 12 = 45 px.
            val priceTextViewsTotalHeight =
                fragment.bottomSheetBinding.productPriceLabel.height +
                    fragment.bottomSheetBinding.vatLabel.height
            val bottomSheetPeekHeight =
                fragment.resources.getDimensionPixelSize(R.dimen.configurator_bottom_sheet_peek_height)
            val marginBottomPrice =
                fragment.resources.getDimensionPixelSize(
                    R.dimen.configurator_bottom_sheet_expanded_overview_margin
                )
            val marginBottomOrder =
                fragment.resources.getDimensionPixelSize(
                    R.dimen.configurator_bottom_sheet_expanded_price_margin
                )

            fragment.bottomSheetBinding.bottomSheetSpacer.updateLayoutParams {
                height = bottomSheetPeekHeight - priceTextViewsTotalHeight - marginBottomPrice - marginBottomOrder
            }
        }

        // The label heights are zero until layout has run. The spacer is therefore sized now only
        // if the price label is already laid out with no layout pending, and otherwise once its
        // next layout completes.
        if (fragment.bottomSheetBinding.productPriceLabel.isLaidOut && !fragment.bottomSheetBinding.productPriceLabel.isLayoutRequested) {
            updateBottomHeight()
        } else {
            fragment.bottomSheetBinding.productPriceLabel.doOnNextLayout {
                updateBottomHeight()
            }
        }

        // The handle is looked up from the fragment's view root. Its starting state, toggle(true),
        // matches the collapsed sheet, the same value onSlide sets at offset 0.
        bottomSheetExpandCollapseArrow =
            IconSwitcher(
                fragment.requireViewRoot().findViewById<ImageView>(R.id.bottomSheetHandle),
                R.drawable.asl_expand_collapse
            ).apply {
                toggle(true)
            }
    }

    /**
     * Sets up a horizontal frame type list with the same spacing as the option lists. A click
     * dispatches FrameTypeSelected for the clicked position through the price interactor and then
     * records a tracking event. The dispatch happens even when that type is already selected.
     */
    private fun setupFrameTypeSelector() {
        fragment.bodyBinding.frameModeContainer.frameTypeRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setEnableChangeAnimations()

            adapter = frameTypeAdapter
            addItemDecoration(
                ItemSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.spacing_selector_item),
                    0
                )
            )
            addItemDecoration(
                EndSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.spacing_selector_item),
                    0,
                    EndSpacingDecoration.Position.BOTH,
                    1
                )
            )
        }
        frameTypeAdapter.itemClickListener = { pos: Int ->
            val productChange = eventHandler.productChange
            productChange.priceInteractor.handlePriceChangingAction(
                ConfiguratorStore.Action.FrameTypeSelected(pos)
            )
            productChange.tracking.tools.event("configurator_frameTypeSelected", null)
        }
        frameTypeAdapter.itemLongClickListener = FrameTypeLongClickListener(eventHandler)
    }

    private fun setupFrameSelector() {
        // The first selection is the one the tab row makes itself when its tabs are built, not the user's.
        fragment.bodyBinding.frameModeContainer.frameTabLayout.addTabListener(ignoreFirstSelection = true) { tab ->
            val productChange = eventHandler.productChange
            // The tab index is used both as the FrameSelected argument and as the index into the
            // state's frames list.
            val position = tab.position
            // FrameSelected is dispatched only in frame mode and for another frame than the product's (whose tab the
            // state consumer selects), but the tracking event always fires.
            // It reads frames[position], which throws if the tab index is beyond that list.
            if (productChange.store.currentState.let { it.configuratorMode == ConfiguratorMode.FRAME && position != it.frames.indexOf(it.product.frame) }) {
                productChange.priceInteractor.handlePriceChangingAction(
                    ConfiguratorStore.Action.FrameSelected(position)
                )
            }
            productChange.tracking.tools.event(
                "configurator_frameSelected",
                mapOf(
                    "option" to productChange.store.currentState.frames[position].type
                )
            )
        }
    }

    /**
     * Sets up a vertical format list with dividers. A regular format is dispatched as
     * FormatSelected through the price interactor. The custom format entry goes to the event
     * handler instead, with no store action sent from here.
     */
    private fun setupFormatSelector() {
        fragment.selectorBottomSheetBinding.formatSelectorContainer.formatRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = formatAdapter
            setEnableChangeAnimations()
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        formatAdapter.itemClickListener = { format: Format ->
            eventHandler.productChange.priceInteractor.handlePriceChangingAction(
                ConfiguratorStore.Action.FormatSelected(format)
            )
        }
        formatAdapter.customFormatClickListener = {
            eventHandler.customFormatSelected()
        }
    }

    /**
     * Gives the selector sheet the same shadowed surface background as the main sheet, and
     * attaches and configures the fragment's selector behaviour if there is one. Its content is
     * padded for the navigation bar either way.
     */
    private fun setupSelectorBottomSheet() {
        val selectorBottomSheetRoot = fragment.selectorBottomSheetBinding.root
        selectorBottomSheetRoot.background =
            selectorBottomSheetRoot.context.createUpwardsShadowBackgroundDrawable(
                selectorBottomSheetRoot.context.getThemeColor(R.attr.colorSurface)
            )

        fragment.selectorBottomSheetBehavior?.let { bottomSheetBehavior ->
            val bottomSheetLayoutParams =
                selectorBottomSheetRoot.layoutParams as CoordinatorLayout.LayoutParams
            bottomSheetLayoutParams.behavior = bottomSheetBehavior
            // The params are assigned back so the root picks up the behaviour change through a
            // fresh layout request.
            selectorBottomSheetRoot.layoutParams = bottomSheetLayoutParams
            bottomSheetBehavior.apply {
                // The sheet starts hidden and, with skipCollapsed, moves between expanded and
                // hidden without stopping at the collapsed height.
                isHideable = true
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_HIDDEN
                addBottomSheetCallback(
                    object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // Slide offsets drive the lazily created selector animator, which is
                            // first built here.
                            selectorBottomSheetAnimator.animate(slideOffset)
                        }

                        override fun onStateChanged(
                            bottomSheet: View,
                            @BottomSheetBehavior.State newState: Int
                        ) {
                            // Any state other than hidden, including dragging and settling toward
                            // hidden, turns the pager's user input off. Swiping between frame
                            // types comes back only when the sheet reaches STATE_HIDDEN, which is
                            // also when SelectorBottomSheetHidden is dispatched.
                            val closing = newState == BottomSheetBehavior.STATE_HIDDEN

                            if (closing) {
                                eventHandler.store.dispatch(
                                    ConfiguratorStore.Action.SelectorBottomSheetHidden
                                )
                            }

                            // Do not let user swipe between frame types when selector is opened
                            fragment.bodyBinding.previewContainer.framePreviewViewPager.isUserInputEnabled =
                                closing

                            // The same flag tells the fragment whether to treat the inactive
                            // preview pages as active again.
                            fragment.toggleNotActiveFrameViewPagerPages(closing)
                        }
                    }
                )
            }
        }

        // Pads the three selector contents for the navigation bar, so their last rows and buttons
        // stay clear of it.
        fragment.selectorBottomSheetBinding.optionSelectorContainer.optionSelector.applyNavBarInsetPadding()
        fragment.selectorBottomSheetBinding.matSelectorContainer.matSelector.applyNavBarInsetPadding()
        fragment.selectorBottomSheetBinding.formatSelectorContainer.formatRecyclerView.applyNavBarInsetPadding()
    }

    /**
     * Reads the product photo once when the coroutine starts. If there is no photo at that moment,
     * nothing is watched. Otherwise the persistence status flow for that single image is collected
     * by an ImagePoolErrorListener until the view lifecycle scope is cancelled.
     */
    private fun setupImagePoolErrorListener(): Job {
        return fragment.viewLifecycleOwner.lifecycleScope.launch {
            val photo = store.currentState.product.photo

            if (photo != null) {
                imagePool
                    .getImagesPersistenceStatusFlow(listOf(photo.image))
                    .collect(ImagePoolErrorListener(this@ConfiguratorFragmentSetup))
            }
        }
    }

    /**
     * Wires the top tabs, the AR and preview actions, the main sheet's peek, cart and shipping
     * actions, the image and frame mode buttons, and the selector sheet buttons.
     */
    private fun setClickListeners() {
        (fragment.binding as ConfiguratorFragmentBinding)
            .appBarLayout
            .tabLayout
            .addTabListener(onReselect = {
                fragment.bodyBinding.scrollView.smoothScrollToTop()
            }) { tab ->
                val productChange = eventHandler.productChange
                // Tab 0 switches to image mode and tab 1 to frame mode. The action is dispatched
                // only when the current mode differs, so selecting the tab of the mode already
                // shown sends nothing. Reselecting a tab scrolls the body to the top instead.
                val position = tab.position
                if (position == 0 &&
                    productChange.store.currentState.configuratorMode != ConfiguratorMode.IMAGE
                ) {
                    productChange.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.ImageTabClicked
                    )
                    productChange.tracking.tools.event("configurator_headerChange", mapOf("option" to "A"))
                    productChange.tracking.tools.event("start_foto_config", null)
                } else if (position == 1 &&
                    productChange.store.currentState.configuratorMode != ConfiguratorMode.FRAME
                ) {
                    productChange.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.FrameTabClicked
                    )
                    productChange.tracking.tools.event("configurator_headerChange", mapOf("option" to "B"))
                    productChange.tracking.tools.event("start_frame_config", null)
                }
            }

        // The AR view launches only when the product has a photo, but the ar_start event is
        // tracked on every tap.
        fragment.bodyBinding.arButton.setOnClickListener {
            val currentState = eventHandler.store.currentState
            val product = currentState.product
            // A custom format is the only format the AR view can offer
            val formats =
                if (product.format == currentState.customFormat) listOf(product.format) else currentState.formats
            val photo = product.photo
            if (photo != null) {
                eventHandler.router.fragment.arConfiguratorLauncher.launch(
                    ArConfiguratorActivityArgs(
                        photo,
                        formats,
                        currentState.frameTypes.map { it.type },
                        product.format,
                        product.flipped,
                        product.material.type,
                        product.option.type,
                        product.frameType?.type,
                        product.mat,
                        product.matSize
                    )
                )
            }
            eventHandler.tracking.tools.event("ar_start", null)
        }

        fragment.bodyBinding.previewContainer.previewImage.setOnClickListener {
            eventHandler.previewImageClicked()
        }

        // A tap on the peek area expands a collapsed sheet. From any other state, including
        // expanded, dragging or settling, it sets the sheet to collapsed. Without a behaviour the
        // tap does nothing.
        fragment.bottomSheetBinding.peekAreaBackground.setOnClickListener {
            val bottomSheetBehavior = eventHandler.fragment.bottomSheetBehavior ?: return@setOnClickListener

            bottomSheetBehavior.state = if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        // The product is converted with the state's frameOnlyMode flag, and the whole state is
        // passed along with it.
        fragment.bottomSheetBinding.addToCartButton.setOnClickListener {
            val state = store.currentState
            eventHandler.addToCart(state.product.toProduct(state.frameOnlyMode), state)
        }

        // Builds the web view arguments for the shipping prices page and navigates to the web view
        // with them.
        fragment.bottomSheetBinding.shippingPriceLabel.setOnClickListener {
            val args = StartWebViewHelpers.createShippingPricesArgs(eventHandler.fragment)
            val directions = NavGraphDirections.actionToWebViewFragment(
                args.title,
                args.url,
                args.screenName,
                args.showBottomNavigation
            )
            eventHandler.fragment.navigate(directions)
        }

        fragment.bodyBinding.imageModeContainer.let { imageModeContainer ->
            imageModeContainer.materialInfoDialogButton.setOnClickListener {
                eventHandler.materialInfoDialogButtonClicked()
            }

            // This button dispatches straight to the store rather than through the price
            // interactor, because opening the size selector does not change the product.
            imageModeContainer.imageFormatButton.setOnClickListener {
                eventHandler.store.dispatch(ConfiguratorStore.Action.FormatButtonClicked)
                eventHandler.tracking.tools.event("configurator_sizeSelected", null)
            }
        }

        fragment.bodyBinding.frameModeContainer.let { frameModeContainer ->
            frameModeContainer.optionButton.setOnClickListener {
                eventHandler.store.dispatch(ConfiguratorStore.Action.OptionButtonClicked)
                eventHandler.tracking.tools.event("configurator_frameMaterialOptionSelected", null)
            }

            // Outside frame-only mode, and in frame-only mode with more than one format group, the
            // button opens the format selector. In frame-only mode with zero or one group, it goes
            // to custom format selection when the frame type offers custom formats, and otherwise
            // does nothing except track. A missing frame type counts as zero groups. For example,
            // two groups open the selector, while one group with custom formats opens the custom
            // format flow.
            frameModeContainer.frameFormatButton.setOnClickListener {
                val currentState = eventHandler.store.currentState
                if (currentState.frameOnlyMode) {
                    val product = currentState.product
                    // With at most one format group only a custom format can be chosen
                    if ((product.frameType?.formatGroups?.size ?: 0) <= 1) {
                        if (product.frameType?.hasCustomFormats == true) {
                            eventHandler.customFormatSelected()
                        }
                    } else {
                        eventHandler.store.dispatch(ConfiguratorStore.Action.FormatButtonClicked)
                    }
                } else {
                    eventHandler.store.dispatch(ConfiguratorStore.Action.FormatButtonClicked)
                }
                eventHandler.tracking.tools.event("configurator_sizeSelected", null)
            }

            // Dispatches MatButtonClicked through the price interactor and records the
            // passepartout tracking event.
            frameModeContainer.matButton.setOnClickListener {
                val productChange = eventHandler.productChange
                productChange.priceInteractor.handlePriceChangingAction(
                    ConfiguratorStore.Action.MatButtonClicked
                )
                productChange.tracking.tools.event("configurator_passepartout", null)
            }

            frameModeContainer.frameInfoDialogButton.setOnClickListener {
                eventHandler.frameInfoDialogButtonClicked()
            }

            // The overview opens only when the product has a frame type, and the event is tracked
            // only then. A missing strict aspect ratio is sent as Float.NEGATIVE_INFINITY, because
            // the argument is a plain float.
            frameModeContainer.framesOverviewButton.setOnClickListener {
                val currentState = eventHandler.store.currentState
                val product = currentState.product
                val frameType = product.frameType
                if (frameType != null) {
                    val strictAspectRatio = currentState.strictAspectRatio
                    val directions = NavGraphDirections.actionToFramesOverviewFragment(
                        product.material.type,
                        product.option.type,
                        frameType.type,
                        null,
                        strictAspectRatio?.toFloat() ?: Float.NEGATIVE_INFINITY
                    )
                    eventHandler.router.fragment.navigateWithResult(
                        directions,
                        3,
                        transitionStyle = TransitionStyle.UPWARD
                    )
                    eventHandler.tracking.tools.event("configurator_allFrames", null)
                }
            }
        }

        // Each of the three done buttons closes the selector sheet through the event handler.
        fragment.selectorBottomSheetBinding.let { selectorBottomSheetBinding ->
            selectorBottomSheetBinding.optionSelectorContainer.optionDoneButton.setOnClickListener {
                eventHandler.hideSelectorBottomSheet()
            }

            selectorBottomSheetBinding.formatSelectorContainer.formatDoneButton.setOnClickListener {
                eventHandler.hideSelectorBottomSheet()
            }

            selectorBottomSheetBinding.matSelectorContainer.let { matSelectorContainer ->
                matSelectorContainer.matDoneButton.setOnClickListener {
                    eventHandler.hideSelectorBottomSheet()
                }

                // Removing the mat goes through the price interactor, and a tracking event is
                // recorded afterwards.
                matSelectorContainer.removeMatButton.setOnClickListener {
                    val productChange = eventHandler.productChange
                    productChange.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.RemoveMatButtonClicked
                    )
                    productChange.tracking.tools.event("configurator_deletePassepartout", null)
                }

                // Each swatch sends its fixed mat identifier through the price interactor. No
                // tracking event is sent for these swatches.
                matSelectorContainer.matWeiss.setOnClickListener {
                    eventHandler.productChange.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.MatSelected("mat-weiss")
                    )
                }
                matSelectorContainer.matSchwarz.setOnClickListener {
                    eventHandler.productChange.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.MatSelected("mat-schwarz")
                    )
                }
                matSelectorContainer.matCreme.setOnClickListener {
                    eventHandler.productChange.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.MatSelected("mat-creme")
                    )
                }
            }
        }
    }

    /**
     * Fills labels from the fragment's translations by key. Some keys are reused, for example
     * common.size for the size labels in the body and the selector sheet.
     */
    private fun setTranslations() {
        fragment.bodyBinding.arButton.text = fragment.translations["configurator.ar.button"]
        fragment.bodyBinding.offlineHint.text = fragment.translations["error.wifi.title"]

        fragment.bodyBinding.imageModeContainer.let { imageModeContainer ->
            imageModeContainer.optionSelectorTitle.text = fragment.translations["option.title"]
            imageModeContainer.materialInfoDialogButton.text =
                fragment.translations["common.moreDetails"]
            imageModeContainer.imageFormatLabel.text = fragment.translations["common.size"]
        }

        fragment.bodyBinding.frameModeContainer.let { frameModeContainer ->
            frameModeContainer.optionLabel.text =
                fragment.translations["option.title"]
            frameModeContainer.frameSelectorTitle.text =
                fragment.translations["frame.typeColor.title"]
            frameModeContainer.matLabel.text = fragment.translations["frame.material.title"]

            frameModeContainer.frameFormatLabel.text = fragment.translations["common.size"]
            frameModeContainer.frameInfoDialogButton.text =
                fragment.translations["common.moreDetails"]
            frameModeContainer.framesOverviewButton.text =
                fragment.translations["configurator.frame.overview"]
        }

        fragment.bottomSheetBinding.productPriceLabel.text =
            fragment.translations["configurator.order.total"]
        fragment.bottomSheetBinding.vatLabel.text =
            fragment.translations["configurator.order.footnote"]
        // The shipping label is underlined, marking it as the tappable link handled in
        // setClickListeners.
        fragment.bottomSheetBinding.shippingPriceLabel.text = buildSpannedString {
            underline {
                append(fragment.translations["configurator.order.footnoteShipping"])
            }
        }
        fragment.bottomSheetBinding.priceOverviewTitle.text =
            fragment.translations["configurator.order.summary"]

        fragment.selectorBottomSheetBinding.let {
            it.optionSelectorContainer.optionTitle.text = fragment.translations["option.title"]
            it.matSelectorContainer.matTitle.text = fragment.translations["frame.material.title"]
            it.formatSelectorContainer.formatTitle.text = fragment.translations["common.size"]
        }
    }

    /**
     * Runs whenever insets are applied to the root. The peek height becomes the dimension plus the
     * bottom system bar inset, for example 120 + 48 = 168 px. The same bottom inset pads the
     * content container and both sheets.
     */
    private fun setupInsets() {
        val root = fragment.binding.root
        root.doOnApplyInsets { _, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val context = fragment.requireContext()
            val peekHeight =
                context.getDimen(R.dimen.configurator_bottom_sheet_peek_height) + systemBarInsets.bottom
            fragment.bottomSheetBehavior?.let { bottomSheetBehavior ->
                bottomSheetBehavior.peekHeight = peekHeight
            }
            fragment.bodyBinding.contentContainer.updatePadding(bottom = systemBarInsets.bottom)
            fragment.bottomSheetBinding.root.updatePadding(bottom = systemBarInsets.bottom)
            fragment.selectorBottomSheetBinding.root.updatePadding(bottom = systemBarInsets.bottom)
        }
    }

    /**
     * Created on the first slide of the main sheet. It drives the sheet's animation from the slide
     * offset.
     */
    private val bottomSheetAnimator: ConfiguratorBottomSheetAnimator by lazy { ConfiguratorBottomSheetAnimator(fragment) }

    /**
     * Persists the draft every [AUTOSAVE_INTERVAL] while the view is alive, if the fragment says it should be persisted.
     */
    private fun autosaveDraft() {
        // Runs in the view lifecycle scope. Cancelling that scope ends the loop, typically while
        // the coroutine is suspended in delay.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // The first save happens one interval after setup, not immediately.
            delay(AUTOSAVE_INTERVAL)

            if (fragment.shouldPersistDraft()) {
                fragment.persistDraft()
            }

            // Each call launches a new coroutine and returns. The chain therefore repeats about
            // once per interval, plus save time, without deepening the call stack.
            autosaveDraft()
        }
    }
}
