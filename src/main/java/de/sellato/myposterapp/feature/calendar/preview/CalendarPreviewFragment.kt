/*
 * Shows a calendar's pages in a swipeable preview built on the canvas preview base fragment,
 * reading the configuration from the store's current state. onSetup fills the pager and, in
 * portrait only, fits the pager height after the first layout. Cart navigation detours to
 * accessory recommendations outside edit mode, and orientation and dark-mode changes are sent as
 * tracking events.
 */
package de.sellato.myposterapp.feature.calendar.preview

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragment
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.isInLandscapeMode
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.ui.util.paddedHeight
import de.sellato.myposterapp.core.ui.util.verticalLayoutSpace
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt

class CalendarPreviewFragment :
  Hilt_CalendarPreviewFragment<CalendarConfigurationPage, CalendarPreviewState>() {
  override val store by viewModels<CalendarPreviewStore>()

  @Inject
  override lateinit var settingsStorage: SettingsStorage

  /**
   * Goes to accessories only with at least one recommendation and no edit mode; a null cart item,
   * product or list, or an empty list, goes straight to the cart.
   */
  override fun navigateToCart() {
    val cartItem = store.currentState.configuration.self
    val accessoryRecommendations = cartItem?.product?.accessoryRecommendations

    if (!accessoryRecommendations.isNullOrEmpty() && !store.args.isEditMode) {
      navigate(
        NavGraphDirections.actionToAccessoriesFragment(
          AccessoriesFragmentData(accessoryRecommendations, listOf(), null, false, "")
        )
      )
    } else {
      navigate(NavGraphDirections.actionToCartFragment())
    }
  }

  override fun trackDarkModeChange(trackingValue: String) {
    tracking.tools.event(
      "calendar_previewDarkMode",
      mapOf("option" to trackingValue)
    )
  }

  override fun trackOrientationChange() {
    val newOrientation = resources.configuration.orientation

    // lastOrientation is shared across instances through the base class, and -1 is treated as not
    // yet recorded, so the first call only stores the value.
    if (CanvasPreviewBaseFragment.lastOrientation != -1 && newOrientation != CanvasPreviewBaseFragment.lastOrientation) {
      tracking.tools.event(
        "calendar_previewOrientation",
        mapOf("option" to if (requireContext().isInLandscapeMode()) "landscape" else "portrait")
      )
    }

    // Stored on every call, so the next call compares against the current orientation.
    CanvasPreviewBaseFragment.lastOrientation = newOrientation
  }

  fun onPageFragmentClicked() {
    toggleImmersiveMode()
  }

  private fun adjustPreviewSizeIfNeeded() {
    val product = store.currentState.configuration.product
    val aspectRatio = product.width / product.height

    fun getAvailableViewHeight(): Int {
      // Height the page needs at full layout width plus three_sp; for example, a width of 1080 and
      // a ratio of 0.75 give 1440 plus that dimension, rounded.
      return (binding.constraintLayout.width / aspectRatio + requireContext().getDimen(R.dimen.three_sp)).roundToInt()
    }

    fun getMaxAvailableViewHeight(): Int {
      val paddedHeightMinusAppBar = requireView().paddedHeight - binding.appBarLayout.height
      val viewPagerTopMargin = (binding.viewPager.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
      val indicatorOffset = binding.pagerIndicator?.verticalLayoutSpace ?: 0
      val cartButtonOffset = binding.addToCartButton?.verticalLayoutSpace ?: 0
      val cartFabOffset = binding.addToCartFab?.verticalLayoutSpace ?: 0
      val rotateScreenOffset = max(
        binding.rotateScreenIcon?.verticalLayoutSpace ?: 0,
        binding.rotateScreenInfo?.verticalLayoutSpace ?: 0
      )

      // Optional controls that are absent count as 0, and of the rotate icon and info only the
      // larger space is subtracted.
      return paddedHeightMinusAppBar - viewPagerTopMargin - indicatorOffset - cartButtonOffset - cartFabOffset - rotateScreenOffset
    }

    val constraintSet = this.constraintSet
    constraintSet.clone(binding.constraintLayout)

    val availableViewHeight = getAvailableViewHeight()
    val maxAvailableViewHeight = getMaxAvailableViewHeight()

    // Keeps the smaller value, so needing 1440 with only 1200 free gives 1200.
    val height = if (availableViewHeight <= maxAvailableViewHeight) availableViewHeight else maxAvailableViewHeight
    constraintSet.constrainHeight(R.id.viewPager, height)
    constraintSet.applyTo(binding.constraintLayout)
  }

  override fun onSetup(savedInstanceState: Bundle?) {
    // The preview size is only adjusted in portrait mode
    if (!requireContext().isInLandscapeMode()) {
      // Waits for layout because the sizing reads measured widths and heights.
      binding.constraintLayout.doOnLayout {
        adjustPreviewSizeIfNeeded()
      }
    }

    binding.viewPager.setAdapterSafe(
      CalendarPreviewAdapter(
        store.currentState.configuration.product,
        store.currentState.configuration.mounting.type,
        ArrayList(store.currentState.configuration.pages.map { CalendarPreviewAdapter.Item(it) }),
        this
      )
    )
  }
}
