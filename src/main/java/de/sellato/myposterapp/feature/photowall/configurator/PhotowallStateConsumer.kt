/*
 * Renders each PhotowallState onto PhotowallFragment's views and starts price requests. The caller
 * passes the new state and the previous one, and consume compares them to decide when to move the
 * pager, flash a notice, center the frame type list or fetch a price. Work on the ViewPager2 only
 * runs once the pager is laid out; until then it waits in a layout listener that removes itself
 * after one call. Price results go back to PhotowallStore as dispatched actions, and the offline
 * retry reads the store's currentState.
 */
package de.sellato.myposterapp.feature.photowall.configurator

import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.ui.view.adapter.FrameTypeAdapter
import de.sellato.myposterapp.core.ui.view.adapter.OptionAdapter
import de.sellato.myposterapp.core.ui.view.util.flash
import de.sellato.myposterapp.core.ui.view.util.getRecyclerView
import de.sellato.myposterapp.core.util.NetUtils
import kotlinx.coroutines.launch

/**
 * Holds the fragment and its adapters and drives them. The store is used only to launch price
 * requests, dispatch their results and read currentState for the offline retry.
 */
class PhotowallStateConsumer(
    private val fragment: PhotowallFragment,
    private val photowallAdapter: PhotowallAdapter,
    private val frameTypeAdapter: FrameTypeAdapter,
    private val optionAdapter: OptionAdapter,
    private val store: PhotowallStore,
    private val appApiClient: AppApiClient,
    private val netUtils: NetUtils,
) : StateConsumer<PhotowallState>() {

    override fun consume(newState: PhotowallState, prevState: PhotowallState?): Unit = with(fragment) {
        val photowallViewPager = binding.photowallViewPager
        // True for the first state (no prevState) or when the number of photowalls differs, for
        // example 2 to 3. It stays false for 3 to 3, and only then is the position set directly
        // further down.
        val photowallCountChanged = !(prevState != null && newState.photowalls.size == prevState.photowalls.size)
        val belowAverageImageFitElementIds = newState.belowAverageImageFitElementIds
        val isMeasurementsModeEnabled = newState.isMeasurementsModeEnabled

        // Items are submitted right away only if the pager has a finished layout with none
        // pending. Otherwise the same steps wait for the next layout change.
        if (photowallViewPager.isLaidOut && !photowallViewPager.isLayoutRequested) {
            photowallViewPager.isUserInputEnabled = !isMeasurementsModeEnabled
            photowallViewPager.getRecyclerView().overScrollMode = if (newState.photowalls.size > 1) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
            photowallAdapter.submitList(
                viewLifecycleOwner,
                newState.photowalls.map { photowall ->
                    PhotowallAdapter.Item(photowall, isMeasurementsModeEnabled, belowAverageImageFitElementIds)
                },
                {
                    // The position is applied in the commit callback, after the new page list is
                    // in the adapter, so selectedPosition refers to the pages just submitted.
                    if (photowallCountChanged) {
                        if (photowallViewPager.isLaidOut && !photowallViewPager.isLayoutRequested) {
                            photowallViewPager.currentItem = newState.selectedPosition
                        } else {
                            // The list was committed while a layout was still pending, so the jump
                            // waits for that layout. The listener removes itself, so it sets the
                            // position once.
                            photowallViewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                    photowallViewPager.removeOnLayoutChangeListener(this)
                                    photowallViewPager.currentItem = newState.selectedPosition
                                }
                            })
                        }
                    }
                },
            )
        } else {
            // Deferred copy of the branch above, run once on the first layout change. It reads the
            // mode and the image id set from newState, which hold the same values as the locals.
            photowallViewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    photowallViewPager.removeOnLayoutChangeListener(this)
                    photowallViewPager.isUserInputEnabled = !isMeasurementsModeEnabled
                    photowallViewPager.getRecyclerView().overScrollMode = if (newState.photowalls.size > 1) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
                    photowallAdapter.submitList(
                        viewLifecycleOwner,
                        newState.photowalls.map { photowall ->
                            PhotowallAdapter.Item(photowall, newState.isMeasurementsModeEnabled, newState.belowAverageImageFitElementIds)
                        },
                        {
                            if (photowallCountChanged) {
                                if (photowallViewPager.isLaidOut && !photowallViewPager.isLayoutRequested) {
                                    photowallViewPager.currentItem = newState.selectedPosition
                                } else {
                                    photowallViewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                        override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                            photowallViewPager.removeOnLayoutChangeListener(this)
                                            photowallViewPager.currentItem = newState.selectedPosition
                                        }
                                    })
                                }
                            }
                        },
                    )
                }
            })
        }

        // With an unchanged page count the existing pages already cover selectedPosition, so there
        // is no need to wait for the list commit.
        if (!photowallCountChanged) {
            photowallViewPager.currentItem = newState.selectedPosition
        }

        // Binds the indicator to the pager once. Later states find it already set and skip the
        // assignment.
        if (binding.pagerIndicator.viewPager2 != photowallViewPager) {
            binding.pagerIndicator.viewPager2 = photowallViewPager
        }

        val frameType = newState.selectedPhotowall.frameType

        // The red image suitability popup takes precedence over the frame type notice. It shows on
        // the first state with flagged ids, and again whenever the count of flagged ids changes,
        // for example 1 to 2. It stays quiet while the count stays at 2.
        if (belowAverageImageFitElementIds.isNotEmpty() && (prevState == null || belowAverageImageFitElementIds.size != prevState.belowAverageImageFitElementIds?.size)) {
            val text = translations["configurator.imageSuitability.popupTitle"]
            flashInfoToast(binding.frameTypeInfoToast.context.getColor(R.color.red), text)
        } else if (frameType != null && prevState != null && frameType.type != prevState.selectedPhotowall.frameType?.type) {
            // Puts the frame type's translated name in place of the [FRAME] placeholder in the
            // notice text.
            val noticeText = translations["photowall.notice.frameType"].replace("[FRAME]", translations.name(frameType))
            flashInfoToast(binding.frameTypeInfoToast.context.getThemeColor(android.R.attr.textColorPrimary), noticeText)
        }

        // Starts before the scale, visibility and selection changes below so that they animate.
        // ChangeTransform animates the scaling buttons and Fade the size buttons and the indicator
        // appearing, both over 250 ms.
        TransitionManager.beginDelayedTransition(
            binding.controlsContainer,
            TransitionSet().apply {
                addTransition(ChangeTransform().apply {
                    duration = 250
                    interpolator = requireContext().getStandardThemeInterpolator()
                    addTarget(R.id.measuringsModeButton)
                    addTarget(R.id.smallSizeButton)
                    addTarget(R.id.mediumSizeButton)
                    addTarget(R.id.largeSizeButton)
                })
                addTransition(Fade().apply {
                    duration = 250
                    addTarget(R.id.smallSizeButton)
                    addTarget(R.id.mediumSizeButton)
                    addTarget(R.id.largeSizeButton)
                    addTarget(R.id.pagerIndicator)
                })
            }
        )

        // The selected scale is stored as a float dimen resource, so it is read through
        // TypedValue. It falls back to 1f (normal size) when measurements mode is off.
        val measuringsModeScale = if (isMeasurementsModeEnabled) {
            val value = TypedValue()
            requireContext().resources.getValue(R.dimen.measurings_mode_button_selected_scale, value, true)
            value.float
        } else 1f
        if (isMeasurementsModeEnabled) binding.rotateButton.hide() else binding.rotateButton.show()
        val selectedSize = newState.selectedPhotowall.size
        val photowallSizes = newState.sizes
        val isSmallAllowed = photowallSizes.contains(PhotowallSize.SMALL)
        val isMediumAllowed = photowallSizes.contains(PhotowallSize.MEDIUM)
        val isLargeAllowed = photowallSizes.contains(PhotowallSize.LARGE)
        // With a single allowed size there is nothing to choose, so no size button is shown even
        // in measurements mode.
        val hasSizeButtons = photowallSizes.size > 1
        binding.measuringsModeButton.apply {
            scaleX = measuringsModeScale
            scaleY = measuringsModeScale
            isSelected = isMeasurementsModeEnabled
        }
        binding.smallSizeButton.apply {
            // apply returns the button, so isSelected is set whether or not it is visible. The
            // highlight is already right when the button fades in.
            isVisible = isMeasurementsModeEnabled && isSmallAllowed && hasSizeButtons
        }.isSelected = selectedSize == PhotowallSize.SMALL
        binding.mediumSizeButton.apply {
            isVisible = isMeasurementsModeEnabled && isMediumAllowed && hasSizeButtons
        }.isSelected = selectedSize == PhotowallSize.MEDIUM
        binding.largeSizeButton.apply {
            isVisible = isMeasurementsModeEnabled && isLargeAllowed && hasSizeButtons
        }.isSelected = selectedSize == PhotowallSize.LARGE

        // The indicator is hidden for a single photowall and while measuring.
        binding.pagerIndicator.isVisible = newState.photowalls.size > 1 && !isMeasurementsModeEnabled

        // The safe call skips this when the price fragment is not attached; the fetch below still
        // runs.
        priceFragment?.setData(
            photowall = newState.selectedPhotowall,
            price = newState.price,
            isLoading = newState.isPriceLoading,
        )
        updatePrice(newState, prevState)

        optionAdapter.submitList(
            viewLifecycleOwner,
            newState.selectedPhotowall.material.options.map { option -> OptionAdapter.Item(option, option == newState.selectedPhotowall.materialOption) },
        ) {}
        // Also true on the first render whenever a frame type is selected, because prevState is
        // null. If there is no frame type and no prevState, null equals null and nothing is
        // centered.
        val shouldCenterFrameType = newState.selectedPhotowall.frameType != prevState?.selectedPhotowall?.frameType
        frameTypeAdapter.submitList(
            viewLifecycleOwner,
            newState.frameTypes.map { frameType -> FrameTypeAdapter.Item(frameType, newState.selectedPhotowall.frameType?.type == frameType.type) },
        ) {
            // indexOfFirst gives -1 when the selected type is not in the list, and the guard skips
            // centering then.
            val frameTypeIndex = newState.frameTypes.indexOfFirst { it.type == newState.selectedPhotowall.frameType?.type }
            if (shouldCenterFrameType && frameTypeIndex >= 0) binding.optionRecyclerView.centerItem(frameTypeIndex, 0, true)
        }

        // While adding to the cart, or before the images are persisted, the button shows no text,
        // is disabled and shows its progress indicator.
        val isAddToCartPossible = !newState.isAddToCartOngoing && newState.areImagesPersisted
        binding.addToCartButton.apply {
            text = when {
                !isAddToCartPossible -> ""
                fragment.args.data.isEditMode -> translations["common.changes"]
                else -> translations["common.cart"]
            }
            isEnabled = isAddToCartPossible
            showIndefiniteProgressIndicator = !isAddToCartPossible
        }
    }

    /**
     * Cancelling the running animation first makes a new flash restart cleanly instead of mixing
     * with one still showing. The text stays visible for the 1500 delay.
     */
    fun flashInfoToast(color: Int, text: String): Unit = with(fragment) {
        binding.frameTypeInfoToast.apply {
            setText(text)
            setTextColor(color)
            animate().cancel()
            flash(delay = 1500)
        }
    }

    /**
     * Fetches a price unless the same photowall is still selected and either has a price or is not
     * loading. For example, switching photowalls always fetches, and the same photowall with no
     * price and loading true fetches again.
     */
    fun updatePrice(newState: PhotowallState, prevState: PhotowallState?) {
        // Same photowall: only a missing price while offline is retried once the connection is back
        if (newState.selectedPhotowall == prevState?.selectedPhotowall && (newState.price != null || !newState.isPriceLoading)) {
            // When the price is missing but the network is reachable, nothing is retried here. The
            // wait is tied to the fragment's view lifecycle.
            if (newState.price == null && !netUtils.isInternetReachable()) {
                // The retry re-evaluates with the store's latest state and no previous state, so it
                // fetches for whichever photowall is selected then.
                netUtils.waitForInternet(fragment.viewLifecycleOwner) { updatePrice(store.currentState, null) }
            }
            // Leaves without a request whenever the photowall is unchanged.
            return
        }

        // Runs in the store's viewModelScope, so the request is tied to the store and not to the
        // view. The outcome reaches the UI only as a dispatched action.
        store.viewModelScope.launch {
            val result = appApiClient.getPrice(
                PriceRequest(
                    photowallId = newState.selectedPhotowall.id,
                ),
            )
            // Only Success and Error are handled. Any other result dispatches nothing, which
            // leaves the loading state as it is.
            if (result is AppApiResult.Success) {
                store.dispatch(PhotowallStore.Action.PriceLoaded(result.response.requirePayload().prices))
            }
            if (result is AppApiResult.Error) {
                store.dispatch(PhotowallStore.Action.PriceLoadingError)
            }
        }
    }
}
