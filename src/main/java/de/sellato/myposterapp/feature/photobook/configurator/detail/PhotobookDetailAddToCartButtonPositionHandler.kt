/*
 * Moves the add-to-cart button and its progress bar vertically as the pages RecyclerView scrolls,
 * using a scroll listener that is registered at construction. On each scroll event it finds where
 * the footer's spacer ends. It then either pins the button over that spacer or shifts the button
 * by the scaled scroll delta. When scrolling goes idle it animates the button back to its resting
 * place. The `animator` and `isScrolledToFooter` fields are shared between the two listener
 * callbacks. `update()` lets callers re-apply the footer position outside of scroll events.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ProgressBar
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import de.sellato.myposterapp.core.util.bindFloat
import de.sellato.myposterapp.core.util.bindLong
import de.sellato.myposterapp.core.util.extension.hasView
import de.sellato.myposterapp.feature.photobook.R

/**
 * Positions the "Add to Cart" FAB while the pages are scrolled:
 *
 * As long as the footer isn't reached, the FAB moves with the scroll speed and scrolls back into
 * view once scrolling stops. If it is fully hidden at that point, the animation starts with a delay.
 *
 * A running animation is cancelled as soon as the user scrolls again and the position is set
 * depending on the user's current scroll distance.
 *
 * When the footer is reached, the FAB is positioned over the footer's spacer.
 *
 * The ProgressBar always gets the same y translation as the FAB.
 */
class PhotobookDetailAddToCartButtonPositionHandler(
    private val fragment: PhotobookDetailFragment,
    private val pagesAdapter: PhotobookDetailPagesAdapter,
) {
    private val scrollSpeedMultiplierLazy = fragment.bindFloat(R.dimen.photobook_add_to_cart_button_scroll_speed_multiplier)
    private val scrollInDelayMillisecondsLazy = fragment.bindLong(R.integer.photobook_add_to_cart_button_scroll_in_delay_milliseconds)

    /**
     * Holds the current scroll-in animation so the next `onScrolled` can cancel it and take over
     * from wherever the button currently is.
     */
    private var animator: ViewPropertyAnimator? = null
    /**
     * Written only in `onScrolled` and read in `onScrollStateChanged`, so that no scroll-in
     * animation starts while the button is pinned over the footer; `update()` does not change it.
     */
    private var isScrolledToFooter = false

    /**
     * Looked up on every access through `view!!`, which throws once the fragment's view is gone;
     * the callbacks that may run later therefore check `hasView` first.
     */
    private val recyclerView: PhotobookDetailRecyclerView
        get() = fragment.view!!.findViewById(R.id.pagesRecyclerView)

    private val button: ExtendedFloatingActionButton
        get() = fragment.view!!.findViewById(R.id.addToCartButton)

    private val progressBar: ProgressBar
        get() = fragment.view!!.findViewById(R.id.addToCartProgressBar)

    /**
     * The footer is the last adapter item; this is null while that item is not laid out, and
     * footer mode then never applies.
     */
    private val footerViewHolder: RecyclerView.ViewHolder?
        get() = recyclerView.findViewHolderForAdapterPosition(pagesAdapter.itemCount - 1)
    private val scrollInDelayMilliseconds: Long by scrollInDelayMillisecondsLazy
    private val scrollSpeedMultiplier: Float by scrollSpeedMultiplierLazy

    init {
        recyclerView.addOnScrollListener(ScrollListener())
    }

    /**
     * Re-pins the button only when the footer is reached; it leaves the progress bar and
     * `isScrolledToFooter` untouched.
     */
    fun update() {
        val footerViewHolder = footerViewHolder
        val spacerBottom = calculateSpacerBottomInRecyclerView(footerViewHolder)
        updatePositionInFooter(footerViewHolder, spacerBottom)
    }

    private fun calculateSpacerBottomInRecyclerView(footerViewHolder: RecyclerView.ViewHolder?): Int {
        val spacer = footerViewHolder?.itemView?.findViewById<View>(R.id.addToCartButtonSpacer)
            ?: return 0
        // Sums the offsets of the nested views into RecyclerView coordinates, e.g. item top 800 +
        // spacer parent top 40 + spacer bottom 120 = 960. The result is 0 when there is no footer
        // or spacer.
        return footerViewHolder.itemView.top + (spacer.parent as View).top + spacer.bottom
    }

    private fun updatePositionInFooter(
        footerViewHolder: RecyclerView.ViewHolder?,
        spacerBottom: Int
    ) {
        if (isScrolledToFooter(footerViewHolder, spacerBottom)) {
            // The space below the spacer, e.g. height 1200 - spacer bottom 960 = 240; with a
            // bottom margin of 16 the button gets translationY -224, i.e. it is lifted up.
            val recyclerViewHeight = recyclerView.height - spacerBottom
            val layoutParams = button.layoutParams as? ViewGroup.MarginLayoutParams
            button.translationY = -(recyclerViewHeight - (layoutParams?.bottomMargin ?: 0)).toFloat()
        }
    }

    private fun isScrolledToFooter(
        footerViewHolder: RecyclerView.ViewHolder?,
        spacerBottom: Int
    ) = footerViewHolder != null && (spacerBottom <= (button.bottom + button.translationY) || spacerBottom <= button.bottom)

    /**
     * The translation that pushes the button fully below the fragment view, e.g. view height 1800
     * - button top 1600 = 200.
     */
    private fun calculateMaxTranslationY() = (fragment.requireView().height - button.top).toFloat()

    private fun scrollIntoView(delay: Long) {
        animator = button.animate().apply {
            setDuration(250)
            setInterpolator(FastOutSlowInInterpolator())
            translationY(0f)
            setStartDelay(delay)

            // Runs on each animation frame, possibly after the view was destroyed, hence the
            // `hasView` guard before copying the translation to the progress bar.
            setUpdateListener {
                if (fragment.hasView) {
                    progressBar.translationY = button.translationY
                }
            }
        }.also(ViewPropertyAnimator::start)
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Cancelling keeps the animation and the manual offset from fighting over
            // `translationY`.
            animator?.cancel()

            val footerViewHolder = footerViewHolder
            val spacerBottom = calculateSpacerBottomInRecyclerView(footerViewHolder)
            isScrolledToFooter = isScrolledToFooter(footerViewHolder, spacerBottom)

            if (isScrolledToFooter) {
                updatePositionInFooter(footerViewHolder, spacerBottom)
            } else {
                val maxTranslationY = calculateMaxTranslationY()
                // A non-positive maximum means the button already sits at or below the view's
                // bottom, so there is nothing to slide.
                if (maxTranslationY > 0) {
                    // Positive dy slides the button down and negative dy slides it up, clamped
                    // between resting and fully hidden, e.g. 50 + 0.5 × 40 = 70 with a maximum of
                    // 200.
                    button.translationY = (button.translationY + (scrollSpeedMultiplier * dy)).coerceIn(0f, maxTranslationY)
                }
            }
            progressBar.translationY = button.translationY
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (fragment.hasView && newState == RecyclerView.SCROLL_STATE_IDLE && !isScrolledToFooter) {
                // Only a fully hidden button (translation at the maximum) waits for the configured
                // delay; a partly visible one returns at once.
                val delay = if (button.translationY < calculateMaxTranslationY()) {
                    0L
                } else {
                    scrollInDelayMilliseconds
                }
                scrollIntoView(delay)
            }
        }
    }
}
