/*
 * Wires up the photowall preview screen once its view exists. It tints the app bar icon, fills the
 * photowall view in preview mode, shows an empty-or-complete notice, sets up the horizontal room
 * selector, starts the price load and finally subscribes the state consumer to the store. The
 * fragment supplies the binding, args, translations and tracking. The store receives RoomSelected
 * actions from the room adapter's clicks and holds the room list that tracking reads. run must be
 * called after the fragment's view is created, because it reads binding and viewLifecycleOwner
 * from the fragment.
 */
package de.sellato.myposterapp.feature.photowall.preview

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfigurationElement
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.applyStatusBarInsetMargin
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.flash
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.feature.photowall.PhotowallView
import de.sellato.myposterapp.feature.photowall.databinding.PhotowallPreviewFragmentBinding

class PhotowallPreviewFragmentSetup(
  private val fragment: PhotowallPreviewFragment,
  private val store: PhotowallPreviewStore,
  private val stateConsumer: PhotowallPreviewStateConsumer,
  private val roomAdapter: PhotowallPreviewRoomAdapter,
) {
  /**
   * Read through the fragment on every access rather than cached, so it always reflects the
   * fragment's current binding.
   */
  private val binding: PhotowallPreviewFragmentBinding
    get() = fragment.binding

  /**
   * Views, listeners and the adapter are all configured before the state subscription, so any
   * state delivered through it finds them in place.
   */
  fun run() {
    setupAppBar()
    setupPhotowallView()
    setupInfoContainer()
    setupRoomSelector()

    fragment.loadPrice()
    // Passing viewLifecycleOwner ties the subscription to the view's lifecycle rather than the
    // fragment's.
    stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
  }

  /**
   * Returns the toolbar's navigation icon tinted with the theme's colorPrimary, or null if there
   * is none; run ignores the return value.
   */
  private fun setupAppBar(): Drawable? {
    val binding = fragment.binding
    binding.appBarLayout.applyStatusBarInsetMargin()
    fragment.setupAppBarLayout(showHomeAsUp = false)

    val toolbar = fragment.requireToolbar()
    val navIcon = toolbar.navigationIcon
    // setTint changes the drawable object the toolbar already holds, so the tint shows even though
    // the result is discarded.
    return navIcon?.apply {
      DrawableCompat.setTint(this, toolbar.context.getThemeColor(R.attr.colorPrimary))
    }
  }

  private fun setupInfoContainer() {
    val color: Int
    val text: String?
    val drawableResId: Int
    val trackingOption: String
    // A single empty element selects the orange notice; otherwise the green one is shown. An empty
    // element list also counts as full, because any on an empty list is false.
    if (fragment.args.configuration.elements.any(PhotowallConfigurationElement::isEmpty)) {
      color = fragment.requireContext().getColor(R.color.orange)
      text = fragment.translations["photowall.preview.noticeEmptyFrames"]
      drawableResId = R.drawable.ic_help_orange_24dp
      trackingOption = "empty"
    } else {
      color = fragment.requireContext().getColor(R.color.green)
      text = fragment.translations["photowall.preview.noticeSuccess"]
      // Only the success notice flashes.
      binding.infoText.flash()
      drawableResId = R.drawable.ic_done_green_24dp
      trackingOption = "full"
    }

    binding.infoText.text = text
    binding.infoText.setTextColor(color)
    val drawable =
        ContextCompat.getDrawable(binding.infoText.context, drawableResId)
    // If getDrawable returns null, the text keeps whatever compound drawables it already had.
    if (drawable != null)
      binding.infoText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

    binding.addToCartButton.setOnClickListener { fragment.addToCart() }

    binding.constraintLayout.applyNavBarInsetPadding()
    binding.addToCartButtonContainer.applyNavBarInsetPadding()

    // Fires once per setup and tags the event with "empty" or "full", matching the branch chosen
    // above.
    fragment.tracking.tools.event("photowall_previewImages", mapOf("option" to trackingOption))
  }

  private fun setupPhotowallView() {
    with(binding.photowallView) {
      data = PhotowallView.Data(fragment.args.configuration, emptySet())
      setPreviewModeEnabled(true)
      // Tapping an empty frame leaves the preview
      elementClickedListener = {
        if (it.isEmpty)
          fragment.findNavController().popBackStack()
      }
    }
  }

  private fun setupRoomSelector() {
    // The headline text comes from translations and can be null if the key is missing.
    with(binding.roomTypeHeadline) {
      text = fragment.translations["photowall.preview.chooseRoomHeadline"]
    }

    with(binding.roomTypeRecyclerView) {
      layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false)
      adapter = roomAdapter
      setEnableChangeAnimations()
      addItemDecoration(ItemSpacingDecoration(context, R.dimen.spacing_selector_item, 0))
      addItemDecoration(EndSpacingDecoration(context, R.dimen.spacing_selector_item, 0))
    }

    // The action is dispatched first, and then index is looked up in currentState.rooms. With
    // three rooms, index 3 gives null and no tracking event is sent.
    roomAdapter.clickListener = { index ->
      store.dispatch(PhotowallPreviewStore.Action.RoomSelected(index))

      val room = store.currentState.rooms.getOrNull(index)
      if (room != null) {
        fragment.tracking.tools.event("photowall_previewRooms", mapOf("option" to room.type))
      }
    }
  }
}
