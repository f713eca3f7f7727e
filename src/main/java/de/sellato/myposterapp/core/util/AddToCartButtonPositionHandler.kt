/*
 * Moves a floating add-to-cart button and its progress bar as the list scrolls. During a scroll,
 * the button slides down by an amount proportional to the scroll distance. When the list goes
 * idle, the button animates back to rest. Once the last adapter item (the footer) has its spacer
 * at or above the button, the button is pinned to that spacer so it moves with the footer. The
 * scroll callbacks share isScrolledToFooter and the running animator: the idle handler skips the
 * return animation while the button is pinned, and each scroll cancels it. The progress bar always
 * copies the button's translationY.
 */
package de.sellato.myposterapp.core.util

import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ProgressBar
import android.widget.Space
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasPagesDetailAdapter
import de.sellato.myposterapp.core.common.util.functions.bindFloat
import de.sellato.myposterapp.core.common.util.functions.bindLong
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView

class AddToCartButtonPositionHandler(
  val view: View,
  val recyclerView: SellatoRecyclerView,
  val addToCartButton: ExtendedFloatingActionButton,
  val addToCartProgressBar: ProgressBar,
  val adapter: CanvasPagesDetailAdapter<*, *>
) {

  /**
   * Converts scroll pixels into button movement: with a multiplier of 0.5, a dy of 20 moves the
   * button 10px.
   */
  private val scrollSpeedMultiplier: Float by view.bindFloat(R.dimen.add_to_cart_button_scroll_speed_multiplier)

  /**
   * Wait before the return animation, used only when the button was pushed fully out of view.
   */
  private val scrollInDelayMilliseconds: Long by view.bindLong(R.integer.add_to_cart_button_scroll_in_delay_milliseconds)

  /**
   * Written in onScrolled and read in onScrollStateChanged, so that a pinned button is not
   * animated back to rest.
   */
  private var isScrolledToFooter: Boolean = false

  /**
   * Kept so the next scroll event can cancel a pending or running return animation.
   */
  private var animator: ViewPropertyAnimator? = null

  private val isEnabled: Boolean = true

  init {
    // Update every time the recyclerView layout changes
    recyclerView.addOnScrollListener(ScrollListener())
    recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      update()
    }

    // Initial update once the recyclerView has been laid out
    recyclerView.post {
      update()
    }
  }

  private fun update() {
    if (!isEnabled) return

    // The footer is taken to be the last adapter position. If that item is not laid out, the
    // holder is null, the spacer bottom is 0 and the button is not pinned.
    val footerViewPosition = adapter.itemCount - 1
    val footerViewHolder = recyclerView.findViewHolderForAdapterPosition(footerViewPosition)
    val spacerBottomInRecyclerView = calculateSpacerBottomInRecyclerView(footerViewHolder)

    updatePositionInFooter(footerViewHolder, spacerBottomInRecyclerView)
  }

  private inner class ScrollListener :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      if (!isEnabled) return

      // Only animate while scrolling
      if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) return

      // Cancel any active scroll to end animations
      animator?.cancel()

      // Check whether footer is scrolled into view
      val footerViewPosition = adapter.itemCount - 1
      val footerViewHolder =
        this@AddToCartButtonPositionHandler.recyclerView.findViewHolderForAdapterPosition(
          footerViewPosition
        )
      val spacerBottomInRecyclerView = calculateSpacerBottomInRecyclerView(footerViewHolder)

      isScrolledToFooter =
        isScrolledToFooter(
          footerViewHolder,
          spacerBottomInRecyclerView
        )

      if (isScrolledToFooter) {
        // Fix position once footer is being scrolled into view
        updatePositionInFooter(footerViewHolder, spacerBottomInRecyclerView)
      } else {
        // Animate if footer is not in view
        val minimum = 0f
        // Translating by this amount pushes the button just below the view's bottom edge: a view
        // height of 1000 and a button top of 880 give 120.
        val maximum: Float = (view.height - addToCartButton.top).toFloat()

        if (maximum > minimum) {
          // Positive dy pushes the button further down and negative dy brings it back up.
          val diff: Float = dy * scrollSpeedMultiplier

          // The clamp keeps the button between its rest position (0) and fully hidden.
          addToCartButton.translationY = (addToCartButton.translationY + diff).coerceIn(
            minimum,
            maximum
          )
        }
      }

      // Update progress bar position
      addToCartProgressBar.translationY = addToCartButton.translationY
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      if (!isEnabled) return
      // Before layout the heights are zero, so no animation target can be judged.
      if (!view.isLaidOut) return
      if (newState != RecyclerView.SCROLL_STATE_IDLE) return
      if (isScrolledToFooter) return

      val target = 0f
      // A button that is still partly on screen returns at once; a fully hidden one waits
      // scrollInDelayMilliseconds first.
      val isPartiallyVisible = addToCartButton.translationY < view.height - addToCartButton.top
      val delay =
        if (isPartiallyVisible) {
          0L
        } else {
          scrollInDelayMilliseconds
        }

      animator = addToCartButton.animate()
        .setDuration(250)
        .setInterpolator(FastOutSlowInInterpolator())
        .translationY(target)
        .setStartDelay(delay)
        .setUpdateListener {
          // Update progress bar position on every frame
          if (view.isLaidOut) {
            addToCartProgressBar.translationY = addToCartButton.translationY
          }
        }
        .also { it.start() }
    }
  }

  private fun isScrolledToFooter(
    footerViewHolder: RecyclerView.ViewHolder?,
    spacerBottomInRecyclerView: Int
  ): Boolean {
    // The button bottom including its current slide, for example bottom 950 with translation 40
    // gives 990.
    val addToCartButtonBottom = addToCartButton.bottom + addToCartButton.translationY

    return footerViewHolder != null && (spacerBottomInRecyclerView <= addToCartButtonBottom || spacerBottomInRecyclerView <= addToCartButton.bottom)
  }

  private fun updatePositionInFooter(
    footerViewHolder: RecyclerView.ViewHolder?,
    spacerBottomInRecyclerView: Int
  ) {
    // Keep the translation Y in the footer up to date
    if (isScrolledToFooter(footerViewHolder, spacerBottomInRecyclerView)) {
      val recyclerViewHeight = recyclerView.height
      val addToCartButtonMargin =
        (addToCartButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
          ?: 0

      // Negative translation lifts the button to sit a margin above the spacer bottom: a recycler
      // height of 1000, a spacer bottom of 800 and a margin of 16 give -184.
      addToCartButton.translationY = -(recyclerViewHeight - spacerBottomInRecyclerView - addToCartButtonMargin).toFloat()
    }
  }

  companion object {
    private fun calculateSpacerBottomInRecyclerView(viewHolder: RecyclerView.ViewHolder?): Int {
      val spacer =
        viewHolder?.itemView?.findViewById<Space>(R.id.addToCartButtonSpacer) ?: return 0

      // Item top plus the parent's top plus the spacer's bottom puts the spacer bottom in recycler
      // coordinates, for example 600 + 40 + 160 = 800. The sum holds only when the spacer's parent
      // sits directly in the item view. A missing holder or spacer yields 0.
      return (viewHolder.itemView.top + (spacer.parent as View).top) + spacer.bottom
    }
  }
}
