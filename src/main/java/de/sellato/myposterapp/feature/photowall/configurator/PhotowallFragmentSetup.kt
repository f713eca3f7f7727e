/*
 * Connects the photowall configurator screen's views to its PhotowallStore. run first wires the
 * app bar, the pager, the buttons, the selector list, the add-to-cart and AR buttons, and the
 * insets. It then subscribes the state consumer to store.state, starts observing persisted images
 * and connectivity, tracks the entry and starts a repeating autosave. Click handlers dispatch
 * store actions and then read store.currentState for tracking events. The floating add-to-cart
 * container is moved and faded as the scroll view nears its spacer, with isScrolledToFooter and
 * the running animator shared across scroll and layout callbacks. Everything uses the fragment's
 * view lifecycle, so run needs an existing view.
 */
package de.sellato.myposterapp.feature.photowall.configurator

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.AUTOSAVE_INTERVAL
import de.sellato.myposterapp.core.common.util.functions.getArAvailability
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.adapter.FrameTypeAdapter
import de.sellato.myposterapp.core.ui.view.adapter.OptionAdapter
import de.sellato.myposterapp.core.ui.view.util.getRecyclerView
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.feature.photowall.PhotowallRouter
import de.sellato.myposterapp.order.model.Product
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no views of its own: every view is reached through fragment.binding at the moment a
 * callback runs, so callbacks see the current binding.
 */
class PhotowallFragmentSetup(
    private val fragment: PhotowallFragment,
    private val store: PhotowallStore,
    private val stateConsumer: PhotowallStateConsumer,
    private val router: PhotowallRouter,
    private val photowallAdapter: PhotowallAdapter,
    private val frameTypeAdapter: FrameTypeAdapter,
    private val optionAdapter: OptionAdapter
) {
    /**
     * True once the spacer's bottom edge is at or above the container's top border. Only
     * updateAddToCartButtonOffset writes it here, and it compares the new value with the old one
     * to decide whether to fade.
     */
    var isScrolledToFooter = false

    /**
     * The background fade that is running, if any. It is cancelled before a new one starts, so two
     * fades never fight over the alpha.
     */
    private var addToCartButtonBackgroundAnimator: ValueAnimator? = null

    /**
     * setupSelectorSection reads frameType from the state once, so the choice between the
     * frame-type selector and the option selector is fixed for this view. Subscribing comes after
     * the listeners and adapters are set, so the first emitted state finds them in place.
     */
    fun run(savedInstanceState: Bundle?) {
        setupAppBar()
        setupPhotowallViewPager()
        setupButtons()
        setupSelectorSection(store.currentState.selectedPhotowall.frameType != null)
        setupAddToCartButton()
        setupArButton()
        setupInsets()
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
        fragment.observePersistedImages()
        setupInternetConnectionListener()
        trackEntry(savedInstanceState)
        autosaveDraft()
    }

    /**
     * Each pass waits AUTOSAVE_INTERVAL, persists only if the fragment says it should, then calls
     * itself to launch the next pass in the same view lifecycle scope. The loop stops when that
     * scope is cancelled with the view.
     */
    private fun autosaveDraft() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(AUTOSAVE_INTERVAL)
            if (fragment.shouldPersistDraft()) fragment.persistDraft()
            autosaveDraft()
        }
    }

    private fun frameInfoButtonClicked() {
        val photowallState = store.currentState
        // first() throws if the selected photowall has no elements. The frame type is taken from
        // that first slot, and with no frame type the dialog is not opened.
        val slot = photowallState.selectedPhotowall.elements.first()
        val frameType = slot.frameType ?: return
        // Builds one dialog item per available frame type. Production time and express
        // availability are computed from the slot's material combined with that frame type.
        val items = photowallState.frameTypes.map { option ->
            ProductInfoDialogArgsData.Item(
                fragment.translations.name(option),
                fragment.translations.get("option.information.${option.type}"),
                fragment.imagePaths.productInfoMaxSize(option.type),
                ProductInfoDialogArgsData.ShippingInfo(
                    Product.calculateProductionTime(slot.materialOption, option),
                    Product.isExpressAvailable(slot.materialOption, option),
                    fragment.initialDataManager.initialData.isXmasProductionTimeGuarantee
                )
            )
        }
        // Becomes -1 when no listed frame type matches the slot's type, and it is passed on
        // unchanged.
        val selectedIndex = photowallState.frameTypes.indexOfFirst { it.type == frameType.type }
        val data = ProductInfoDialogArgsData(selectedIndex, items = items, isImageFullWidth = true)
        val directions =
            NavGraphDirections.actionToProductInfoDialog(
                data
            )
        router.fragment.navigateWithResult(directions, 3)
        fragment.tracking.tools.event("photowall_allFrames", null)
    }

    private fun rotateButtonClicked() {
        store.dispatch(PhotowallStore.Action.RotateButtonClicked)
        // Read after the dispatch, so it uses the rotation count in the state at that point, e.g.
        // 3 rotations gives 270.
        val angle = store.currentState.selectedPhotowall.rotations * 90
        fragment.tracking.tools.event(
            "photowall_rotation",
            mapOf("option" to angle)
        )
    }

    private fun setupAddToCartButton() {
        fragment.binding.apply {
            addToCartButton.setOnClickListener { fragment.addToCart() }
            previewButton.text = fragment.translations.get("photowall.preview.cta")
            previewButton.isOutlined = true
            previewButton.setOnClickListener { fragment.startPreviewMode() }

            // Both a scroll and a move of the spacer recompute the offset, so the button stays
            // aligned whether the content scrolls or the layout changes under it.
            scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ -> updateAddToCartButtonOffset() })
            addToCartButtonSpacer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateAddToCartButtonOffset() }
        }
    }

    private fun setupAppBar() {
        fragment.setupAppBarLayout(fragment.translations.get("productsScreen.category-photowall")) {
            setBackgroundColor(fragment.color)
        }
    }

    /**
     * The returned Job is not used by run. Visibility is set inside a coroutine in the view
     * lifecycle scope, so it is applied only while that scope is alive.
     */
    private fun setupArButton(): Job {
        val fragment = this.fragment
        val button = fragment.binding.arButton
        button.text = fragment.translations.get("configurator.ar.button")
        button.setOnClickListener { fragment.startArConfigurator() }
        return fragment.viewLifecycleOwner.lifecycleScope.launch {
            button.isVisible = getArAvailability(fragment.requireActivity().application)
        }
    }

    private fun setupButtons() {
        fragment.binding.apply {
            rotateButton.setOnClickListener { rotateButtonClicked() }
            measuringsModeButton.setOnClickListener { store.dispatch(PhotowallStore.Action.MeasurementsModeButtonClicked) }
            smallSizeButton.text = fragment.translations.get("photowall.size.smallShort")
            mediumSizeButton.text = fragment.translations.get("photowall.size.mediumShort")
            largeSizeButton.text = fragment.translations.get("photowall.size.largeShort")
            // Each size button dispatches its size, then tracks the size read back from the
            // current state.
            smallSizeButton.setOnClickListener {
                store.dispatch(PhotowallStore.Action.SizeSelected(PhotowallSize.SMALL))
                trackSizeSelection()
            }
            mediumSizeButton.setOnClickListener {
                store.dispatch(PhotowallStore.Action.SizeSelected(PhotowallSize.MEDIUM))
                trackSizeSelection()
            }
            largeSizeButton.setOnClickListener {
                store.dispatch(PhotowallStore.Action.SizeSelected(PhotowallSize.LARGE))
                trackSizeSelection()
            }
        }
    }

    private fun setupInsets() {
        fragment.binding.apply {
            scrollView.applyNavBarInsetPadding()
            addToCartButtonContainer.applyNavBarInsetPadding()
        }
    }

    /**
     * Only reconnection matters: both the pager's inner adapter and the frame type adapter are
     * told to rebind all items. A lost connection does nothing.
     */
    private fun setupInternetConnectionListener() {
        fragment.netUtils.addInternetConnectionListener(
            fragment.viewLifecycleOwner,
            NetUtils.InternetConnectionListener { isConnected, _ ->
                if (isConnected) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.binding.photowallViewPager.getRecyclerView().adapter?.notifyDataSetChanged()
                        frameTypeAdapter.notifyDataSetChanged()
                    }
                }
            }
        )
    }

    private fun setupPhotowallViewPager() {
        fragment.apply {
            // Keeps one page on each side of the visible one created.
            binding.photowallViewPager.offscreenPageLimit = 1
            binding.photowallViewPager.setAdapterSafe(photowallAdapter)
            (binding.photowallViewPager.getChildAt(0) as? RecyclerView)?.setEnableChangeAnimations()
            photowallAdapter.elementClickedListener = ::onSlotClicked
            photowallAdapter.imageDroppedListener = ::onImageDropped
            binding.pagerIndicator.viewPager2 = binding.photowallViewPager
            binding.photowallViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Dispatches only when the swiped position differs from the store's
                // selectedPosition. A page change that already matches the state, such as one made
                // to reflect it, is not sent back to the store.
                override fun onPageSelected(position: Int) {
                    val currentPosition = store.currentState.selectedPosition
                    if (position != currentPosition) {
                        store.dispatch(PhotowallStore.Action.FrameTypeSelected(position))
                    }
                }
            })
        }
    }

    /**
     * Adds item decorations each time it is called, and run calls it once per view.
     */
    private fun setupSelectorSection(withTypeSelector: Boolean) {
        fragment.binding.apply {
            optionGroup.isVisible = withTypeSelector
            optionHeadline.text = if (withTypeSelector)
                fragment.translations.get("frame.typeColor.title")
            else
                fragment.translations.get("option.title")

            optionInfoButton.text = fragment.translations.get("common.more")
            // Without the type selector the info button has a label but does nothing.
            optionInfoButton.setOnClickListener {
                if (withTypeSelector) frameInfoButtonClicked()
            }

            val adapter: ListAdapter<*, *> = if (withTypeSelector) frameTypeAdapter else optionAdapter

            optionRecyclerView.run {
                layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
                setEnableChangeAnimations()

                addItemDecoration(
                    ItemSpacingDecoration(
                        context,
                        R.dimen.spacing_selector_item,
                        0
                    )
                )
                addItemDecoration(
                    EndSpacingDecoration(
                        context,
                        R.dimen.spacing_selector_item,
                        0
                    )
                )
            }

            if (withTypeSelector) {
                // A click selects the frame type and tracks it. A long click also opens the frame
                // info dialog for the newly selected type.
                frameTypeAdapter.itemClickListener = { index ->
                    store.dispatch(PhotowallStore.Action.FrameTypeSelected(index))
                    trackFrameSelection()
                }
                frameTypeAdapter.itemLongClickListener = { index ->
                    store.dispatch(PhotowallStore.Action.FrameTypeSelected(index))
                    frameInfoButtonClicked()
                    trackFrameSelection()
                }
            } else {
                // In option mode, click and long click behave the same: both only select the
                // option.
                optionAdapter.itemClickListener = { index ->
                    store.dispatch(PhotowallStore.Action.OptionSelected(index))
                }
                optionAdapter.itemLongClickListener = { index ->
                    store.dispatch(PhotowallStore.Action.OptionSelected(index))
                }
            }
        }
    }

    private fun trackEntry(savedInstanceState: Bundle?) {
        // Fires only on a fresh start (no saved state) and only when the arguments carry a
        // photowall type. Recreating the screen, for example on rotation, is not counted again.
        if (savedInstanceState == null && fragment.args.data.type != null) {
            fragment.tracking.tools.event(
                "configurator_photowallEntry",
                mapOf("photowallId" to store.currentState.selectedPhotowall.type)
            )
        }
    }

    private fun trackFrameSelection() {
        // Nothing is tracked when the selected photowall has no frame type.
        val frameType = store.currentState.selectedPhotowall.frameType ?: return
        fragment.tracking.tools.event("photowall_frameTypeSelected", mapOf("option" to frameType.type))
    }

    private fun trackSizeSelection() {
        val size = store.currentState.selectedPhotowall.size
        fragment.tracking.tools.event("photowall_sizeSelected", mapOf("option" to size.getLongName()))
    }

    /**
     * Example: scrollY 400 and height 1000 give scrollBottom 1400. With a 16 bottom margin and 48
     * bottom padding, the border is 1336. A spacer bottom of 1300 counts as scrolled to the
     * footer, so translationY becomes -36, lifting the container to sit over the spacer, and the
     * target alpha is 0. Otherwise the container stays in place and is fully opaque.
     */
    private fun updateAddToCartButtonOffset() = fragment.binding.run {
        val scrollBottom = scrollView.scrollY + scrollView.height
        val addToCartButtonLayoutMargin = addToCartButton.layoutParams.let {
            (it as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        }
        val addToCartButtonContainerTopBorder =
            scrollBottom - addToCartButtonLayoutMargin - addToCartButtonContainer.paddingBottom
        val previousIsScrolledToFooter = isScrolledToFooter

        isScrolledToFooter = addToCartButtonSpacer.bottom <= addToCartButtonContainerTopBorder

        var newBackgroundAlpha: Int
        if (isScrolledToFooter) {
            newBackgroundAlpha = 0
            addToCartButtonContainer.translationY =
                -(addToCartButtonContainerTopBorder - addToCartButtonSpacer.bottom).toFloat()
        } else {
            addToCartButtonContainer.translationY = 0F
            newBackgroundAlpha = 255
        }

        // Animates only when the footer state flips. The fade starts from the opposite alpha, e.g.
        // from 255 to 0 over 150 ms when reaching the footer.
        if (isScrolledToFooter != previousIsScrolledToFooter) {
            addToCartButtonBackgroundAnimator?.cancel()
            val animator = ValueAnimator.ofInt(255 - newBackgroundAlpha, newBackgroundAlpha)
            animator.setDuration(150L)

            // Cancel the animation once the view lifecycle is destroyed
            fragment.viewLifecycleOwner?.let { owner ->
                animator.addUpdateListener {
                    // Alpha updates are applied only while the view lifecycle owner is active.
                    if (owner.isActive) {
                        addToCartButtonContainer.background.alpha = animator.animatedValue as Int
                    }
                }
                // The observer removes itself on destroy before cancelling the fade, so it does
                // not stay registered on the lifecycle.
                owner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.lifecycle.removeObserver(this)
                            animator.cancel()
                        }
                    }
                })
            }

            animator.start()
            // Kept so the next flip can cancel this fade before starting its own.
            addToCartButtonBackgroundAnimator = animator
        }
    }
}
