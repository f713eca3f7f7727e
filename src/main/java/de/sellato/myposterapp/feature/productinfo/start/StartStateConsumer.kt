/*
 * Turns each StartState into the start screen's list and the draft button. consume first rebuilds
 * the adapter items, then updates the button, and only then records the state as lastState. The
 * button logic compares against lastState, so that order matters. Item decorations and the button
 * animation act directly on views found in the fragment's view, so consume needs that view to
 * exist.
 */
package de.sellato.myposterapp.feature.productinfo.start

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.bindBool
import de.sellato.myposterapp.core.util.bindDimen
import de.sellato.myposterapp.core.util.bindInt
import de.sellato.myposterapp.core.util.extension.setFinishedListener
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.productinfo.R

class StartStateConsumer(
    private val fragment: StartFragment,
    private val startAdapter: StartAdapter,
    private val informationBarController: InformationBarController
) : StateConsumer<StartState>() {
    private val columns by bindInt(fragment, R.integer.start_columns)
    private val insertItemPosition by bindInt(fragment, R.integer.notifications_item_position)

    /**
     * Both spacing decorations are lazy single instances, so later removeItemDecoration calls get
     * the same object that was added.
     */
    private val smallEndSpacingDecoration by lazy {
        EndSpacingDecoration(fragment.resources.getDimensionPixelSize(R.dimen.start_item_spacing), 1, EndSpacingDecoration.Position.END, columns)
    }
    private val largeEndSpacingDecoration by lazy {
        EndSpacingDecoration(fragment.resources.getDimensionPixelSize(R.dimen.draft_button_spacer), 1, EndSpacingDecoration.Position.END, columns)
    }
    private val draftButtonHeight by bindDimen(fragment, R.dimen.draft_button_height)
    private val tablet by bindBool(fragment, R.bool.is_tablet)

    override fun consume(state: StartState) {
        renderList(state)
        renderDraftButton(state)
        lastState = state
    }

    /**
     * insertItemPosition indexes into the product list before teasers are prepended, and the
     * product list must hold at least that many entries. Both inserts use the same index, so the
     * shared albums item ends up ahead of the notification item. With position 2 and products
     * [A,B,C], the result is [A,B,SharedAlbums,Notification,C].
     */
    private fun renderList(state: StartState) {
        val teasers = if (state.shops.isEmpty()) listOf() else listOf(StartAdapter.Item.TeasersItem(state.shops))
        val products = state.productContexts.map { StartAdapter.Item.ProductItem(it) }.toMutableList()
        if (state.showNotificationsDisabled) products.add(insertItemPosition, StartAdapter.Item.NotificationItem)
        products.add(insertItemPosition, StartAdapter.Item.SharedAlbumsItem(state.sharedAlbums, false, state.isSharedAlbumsLoadingError))
        val items = informationBarController.addInformationBarItemToList(teasers + products, StartAdapter.Item.InformationBar)
        // The postponed enter transition resumes only once the adapter has taken the new list, so
        // the screen doesn't animate in empty.
        startAdapter.submitList(items) {
            fragment.startPostponedEnterTransition()
        }
    }

    private fun renderDraftButton(state: StartState) {
        // On the first call lastState is null, so the comparison is true and the decorations and
        // button are set up. After that, work happens only when the flag changes.
        if (state.showDraftButton != lastState?.showDraftButton) {
            // While the button shows, the larger end spacer lets the last row scroll clear of it.
            // On phones the small spacer is swapped out. On tablets the small spacer is never
            // added or removed here.
            if (state.showDraftButton) {
                fragment.view!!.findViewById<EnhancedRecyclerView>(R.id.recyclerView).addItemDecoration(largeEndSpacingDecoration)
                if (!tablet) {
                    fragment.view!!.findViewById<EnhancedRecyclerView>(R.id.recyclerView).removeItemDecoration(smallEndSpacingDecoration)
                }
            } else {
                if (!tablet) {
                    fragment.view!!.findViewById<EnhancedRecyclerView>(R.id.recyclerView).addItemDecoration(smallEndSpacingDecoration)
                }
                fragment.view!!.findViewById<EnhancedRecyclerView>(R.id.recyclerView).removeItemDecoration(largeEndSpacingDecoration)
            }

            // Showing happens instantly and only hiding is animated, because animate is passed as
            // the inverse of visible.
            toggleDraftButton(state.showDraftButton, !state.showDraftButton)
        }
    }

    private fun toggleDraftButton(visible: Boolean, animate: Boolean) {
        val draftButton = fragment.view!!.findViewById<ConstraintLayout>(R.id.draftButton)

        // Reads as (visibility == VISIBLE) == visible. It returns early when the button is already
        // in the requested state.
        if (draftButton.visibility == View.VISIBLE == visible) return

        if (animate) {
            val margin = (draftButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            // The hidden offset is the button height plus its bottom margin, so the button slides
            // fully below its resting spot. For example, 56 plus 16 gives 72 pixels.
            val hide = (draftButtonHeight + margin).toFloat()
            var translationY: Float
            if (visible) {
                translationY = hide
                draftButton.visibility = View.VISIBLE
            } else {
                translationY = 0f
            }

            draftButton.translationY = translationY
            translationY = if (visible) 0f else hide

            val animation = draftButton.animate()
            if (visible) {
                animation.setDuration(250)
                animation.interpolator = OvershootInterpolator(2f)
            } else {
                animation.setDuration(250)
                animation.interpolator = AccelerateInterpolator()
            }

            // The view is set to GONE only after the slide-out ends, so the button stays drawn
            // while it moves.
            animation.translationY(translationY).setFinishedListener(fragment) {
                if (!visible) {
                    draftButton.visibility = View.GONE
                }
            }
            animation.start()
        } else {
            draftButton.visibility = if (visible) View.VISIBLE else View.GONE
            // The offset is reset so an earlier slide-out doesn't leave a shown button off-screen.
            draftButton.translationY = 0F
        }
    }
}
