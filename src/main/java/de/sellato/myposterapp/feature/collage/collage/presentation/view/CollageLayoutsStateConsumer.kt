/*
 * Applies each CollageState to the collage layout and format-group selectors by comparing it with
 * the previous state. It rebuilds the layout and format-group adapter lists when their contents or
 * the selected entry change, then scrolls to or centers the selected item once the new list is
 * applied. It also cross-fades between the two recycler views when the format-group selector is
 * toggled. A null previous state counts as every list changed and the format groups hidden.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.view.View
import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.feature.collage.databinding.CollageFragmentBinding
import de.sellato.myposterapp.feature.collage.databinding.CollageLayoutsBinding

class CollageLayoutsStateConsumer(
    private val fragment: CollageFragment,
    private val layoutAdapter: CollageLayoutAdapter,
    private val formatGroupAdapter: CollageFormatGroupAdapter,
) : StateConsumer<CollageState>() {
    override fun consume(
        state: CollageState,
        oldState: CollageState?
    ) {
        // With a null previous state both flags come out true, so the first state always fills the
        // layout list.
        val layoutsChanged = oldState?.layouts != state.layouts
        val layoutChanged = state.collage.layout != oldState?.collage?.layout

        if (layoutsChanged || layoutChanged) {
            // Each item carries whether it is the current layout; the scroll runs in the
            // completion callback so positions refer to the newly applied list.
            layoutAdapter.submitList(
                fragment.viewLifecycleOwner, state.layouts.map {
                    CollageLayoutAdapter.Item(
                        it,
                        it == state.collage.layout
                    )
                }
            ) {
                if (state.layoutsSelectorShown) {
                    updateLayoutsScrollPosition(
                        state, oldState, layoutsChanged, layoutChanged
                    )
                }
            }
        } else {
            // With unchanged lists, scrolling only happens at the moment the selector opens, not
            // on every state while it stays open.
            if (state.layoutsSelectorShown && oldState?.layoutsSelectorShown != true) {
                updateLayoutsScrollPosition(state, oldState, layoutsChanged, layoutChanged)
            }
        }

        // a missing previous state counts as format groups hidden
        val formatGroupsSelectorChanged =
            (oldState?.formatGroupsShown == true) != state.formatGroupsShown
        if (formatGroupsSelectorChanged) {
            val fadeInView: SellatoRecyclerView
            val fadeOutView: SellatoRecyclerView

            if (state.formatGroupsShown) {
                fadeInView = layoutsBinding.formatGroupsRecyclerView
                fadeOutView = layoutsBinding.layoutsRecyclerView
            } else {
                fadeInView = layoutsBinding.layoutsRecyclerView
                fadeOutView = layoutsBinding.formatGroupsRecyclerView
                // Only this branch sets visibility up front, so the layouts view is visible as
                // soon as the format groups start fading out.
                fadeInView.visibility = View.VISIBLE
            }

            // The outgoing view fades to 0 over 100 ms; only when that ends does it become
            // invisible and the other view fade in from 0, so a switch takes about 200 ms.
            val switchViewsAnimation = fadeOutView.animate().alpha(0f).setDuration(100)
            switchViewsAnimation.doOnEnd(fragment) {
                fadeOutView.visibility = View.INVISIBLE
                fadeInView.alpha = 0f
                fadeInView.visibility = View.VISIBLE
                fadeInView.animate().alpha(1f).setDuration(100).start()
            }
            switchViewsAnimation.start()
            fragment.formatGroupIconSwitcher.toggle(state.formatGroupsShown)
        }

        // When oldState is null the first comparison is already true, so the right side, which
        // reads oldState.collage without a safe call, is never evaluated.
        if (state.formatGroups != oldState?.formatGroups ||
            state.collage.formatGroup != oldState.collage.formatGroup
        ) {
            formatGroupAdapter.submitList(fragment.viewLifecycleOwner,
                state.formatGroups.map {
                    CollageFormatGroupAdapter.Item(
                        it,
                        it == state.collage.formatGroup
                    )
                },
                {
                    // Centering is skipped while the format groups are hidden, so a list updated
                    // in the background keeps its scroll position.
                    if (state.formatGroupsShown) {
                        val recyclerView = layoutsBinding.formatGroupsRecyclerView
                        val currentFormatGroupPosition =
                            state.formatGroups.indexOfFirst { it.type == state.collage.formatGroup.type }
                        recyclerView.centerItem(
                            currentFormatGroupPosition, 0,
                            animate = true
                        )
                    }
                }
            )
        }
    }

    fun updateLayoutsScrollPosition(
        newState: CollageState,
        oldState: CollageState?,
        layoutsChanged: Boolean,
        layoutChanged: Boolean
    ) {
        if (newState.layoutsSelectorShown) {
            // Animation is used only if the selector was already open, e.g. opening it with
            // unchanged lists centers the layout instantly.
            val animated = oldState?.layoutsSelectorShown == true
            when {
                // A replaced list with the same selected layout jumps back to the top; a new
                // selection, or no previous state, centers the selected layout instead.
                layoutsChanged && !layoutChanged && oldState != null -> {
                    layoutsBinding.layoutsRecyclerView.scrollToPosition(0)
                }
                else -> {
                    val position =
                        newState.layouts.indexOfFirst { it.gridName == newState.collage.layout.gridName }
                    val recyclerView = layoutsBinding.layoutsRecyclerView
                    recyclerView.centerItem(position, 0, animate = animated)
                }
            }
        }
    }

    /**
     * Resolved through the fragment's binding on every access, so the fragment's view must still
     * exist when it is read.
     */
    val layoutsBinding: CollageLayoutsBinding
        get() = (fragment.binding as CollageFragmentBinding).bottomSheet.layoutsContainer
}
