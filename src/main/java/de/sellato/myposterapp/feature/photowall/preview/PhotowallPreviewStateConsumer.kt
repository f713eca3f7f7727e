/*
 * Lays out a room preview with a scaled photowall placed on it, keeps the room list, price panel
 * and cart button in step with the current PhotowallPreviewState, and restarts price loading when
 * no price is present. consume runs for each new state and compares it with the previous one. Room
 * geometry is only recomputed when the selected room changes. updatePreview turns the room's
 * photowall area and the configured wall size into ConstraintSet sizes, margins and rotation for
 * photowallView. It reuses one ConstraintSet field across calls.
 */
package de.sellato.myposterapp.feature.photowall.preview

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnLayout
import coil.load
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.APP_PACKAGE_NAME
import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.bindLong
import de.sellato.myposterapp.core.common.util.functions.isInLandscapeMode
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.postDelayedWithLifecycle
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.util.NetUtils
import kotlin.math.roundToInt

class PhotowallPreviewStateConsumer(
    private val fragment: PhotowallPreviewFragment,
    private val roomAdapter: PhotowallPreviewRoomAdapter,
    private val netUtils: NetUtils
) : StateConsumer<PhotowallPreviewState>() {
    private val constraintSet = ConstraintSet()
    /**
     * Delay before retrying the price request, read from an integer resource through a property
     * delegate on the fragment.
     */
    private val priceRequestRetryDelay by fragment.bindLong(R.integer.price_request_retry_delay_millis)

    override fun consume(state: PhotowallPreviewState, oldState: PhotowallPreviewState?) {
        with(fragment) {
            // updatePreview reads the layout width, so it runs at once only when a finished layout
            // exists; otherwise it is deferred until the next layout pass.
            if (binding.constraintLayout.isLaidOut && !binding.constraintLayout.isLayoutRequested) {
                if (oldState == null || state.selectedRoomPosition != oldState.selectedRoomPosition) {
                    updatePreview(fragment, state.getSelectedRoom())
                }
            } else {
                binding.constraintLayout.doOnLayout {
                    if (oldState == null || state.selectedRoomPosition != oldState.selectedRoomPosition) {
                        updatePreview(fragment, state.getSelectedRoom())
                    }
                }
            }
            // Exactly one item, the one at selectedRoomPosition, is flagged as selected; once the
            // list is submitted, the selected room is centered in the recycler.
            roomAdapter.submitList(
                viewLifecycleOwner,
                state.rooms.mapIndexed { index, room ->
                    PhotowallPreviewRoomAdapter.Item(room.type, index == state.selectedRoomPosition)
                }
            ) { binding.roomTypeRecyclerView.centerItem(state.selectedRoomPosition, 0, true) }
            getPriceFragment()?.setData(args.configuration, state.price, state.isPriceLoading)
            // A price request is scheduled only when there is no price and none is loading, so
            // repeated states while loading do not start more requests.
            if (state.price == null && !state.isPriceLoading) {
                if (netUtils.isInternetReachable()) {
                    netUtils.waitForInternet(viewLifecycleOwner, ::loadPrice)
                } else {
                    requireView().postDelayedWithLifecycle(priceRequestRetryDelay) { loadPrice() }
                }
            }
            binding.addToCartButton.apply {
                // While adding to cart the text is emptied so only the progress indicator shows.
                text = when {
                    state.isAddToCartOngoing -> ""
                    args.isEditMode -> translations["common.changes"]
                    else -> translations["common.cart"]
                }
                setShowIndefiniteProgressIndicator(state.isAddToCartOngoing)
            }
        }
    }

    private fun updatePreview(
        fragment: PhotowallPreviewFragment,
        room: PhotowallPreviewRoom
    ) = with(fragment) {
        // The background drawable is found by name at runtime from the room type.
        val item = resources.getIdentifier("photowall_preview_${room.type}", "drawable", APP_PACKAGE_NAME)
        val currentRoom = if (requireContext().isInLandscapeMode()) room.landscape else room.portrait
        val currentRoomSize = currentRoom.getSize()
        val photowallArea = currentRoom.photowallArea.toRect()
        // Normalises the wall area to fractions of the room image, e.g. left 200 in a 1000-wide
        // room gives 0.2.
        val photowallAreaF =
            RectF(
                photowallArea.left / currentRoom.width.toDouble(),
                photowallArea.top / currentRoom.height.toDouble(),
                photowallArea.right / currentRoom.width.toDouble(),
                photowallArea.bottom / currentRoom.height.toDouble()
            )

        // The preview fills the layout width and takes its height from the room's aspect ratio,
        // e.g. 1080 wide at ratio 1.5 gives 720.
        val size = Size(binding.constraintLayout.width, (binding.constraintLayout.width / currentRoom.getAspectRatio()).roundToInt())
        // The factor from room units to screen pixels; the wall's width and height both use it, so
        // its proportions are kept.
        val scaleX = size.width / currentRoomSize.width.toFloat()
        val photowallSize = Size((args.configuration.width * scaleX).roundToInt(), (args.configuration.height * scaleX).roundToInt())

        constraintSet.apply {
            // Starts from the current constraints so that only the preview views change.
            clone(binding.constraintLayout)
            setDimensionRatio(R.id.previewBackground, currentRoom.getAspectRatio().toString())
            getConstraint(R.id.photowallView).propertySet.visibility = View.VISIBLE
            getConstraint(R.id.photowallView).layout.mWidth = photowallSize.width
            constrainHeight(R.id.photowallView, photowallSize.height)
            getConstraint(R.id.photowallView).transform.apply {
                // A centered pivot makes the quarter-turn rotation below turn the wall about its
                // middle.
                transformPivotX = photowallSize.width / 2f
                transformPivotY = photowallSize.height / 2f
            }
            getConstraint(R.id.photowallView).transform.rotation = args.configuration.rotations * 90f
            // Centers the wall inside the area horizontally, e.g. a 500-unit-wide area and a
            // 300-unit wall leave 100 units, scaled to pixels, plus the area's left offset in
            // pixels.
            setMargin(
                R.id.photowallView,
                ConstraintSet.START,
                ((photowallAreaF.width * currentRoomSize.width - args.configuration.width) / 2 * scaleX).roundToInt() +
                    (photowallAreaF.left * size.width).roundToInt()
            )
            // A view rotated by 90° keeps its unrotated bounds, so shift it by half the size difference
            setMargin(
                R.id.photowallView,
                ConstraintSet.BOTTOM,
                ((1 - photowallAreaF.bottom) * size.height).roundToInt() +
                    (if (args.configuration.rotations % 2 == 0) 0 else (photowallSize.width - photowallSize.height) / 2)
            )
        }.applyTo(binding.constraintLayout)
        // Loads the room image at the computed preview size so it matches the constrained
        // background.
        binding.previewBackground.load(item) {
            size(size.width, size.height)
            crossfade(true)
        }
    }
}
