/*
 * Sets up a horizontal frame-type selector list. It attaches the given adapter, adds spacing
 * decorations around and between items, and sends item clicks to the caller's callback.
 */
package de.sellato.myposterapp.core.ar.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.ArConfiguratorFramesAdapter
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration

fun RecyclerView.setupFramesRecyclerView(
  adapter: ArConfiguratorFramesAdapter,
  onFrameTypeSelected: (FrameType) -> Unit
) {
  // The parameter is named adapter, which hides RecyclerView.adapter inside this scope, so it is
  // copied into a distinct name before the labelled assignment below.
  val framesAdapter = adapter
  apply {
    // Inside this block, this is the Context, so the layout manager gets it directly;
    // layoutManager and addItemDecoration still resolve to the RecyclerView.
    context.apply {
      layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
      this@setupFramesRecyclerView.adapter = framesAdapter
      setEnableChangeAnimations()
      addItemDecoration(ItemSpacingDecoration(context, R.dimen.spacing_selector_item, 0))
      // Gives the first item leading space of R.dimen.one, which is separate from the gap between
      // items.
      addItemDecoration(
        EndSpacingDecoration(
          context,
          R.dimen.one,
          0,
          EndSpacingDecoration.Position.START
        )
      )
      // Gives the last item trailing space equal to the gap between items.
      addItemDecoration(
        EndSpacingDecoration(
          context,
          R.dimen.spacing_selector_item,
          0,
          EndSpacingDecoration.Position.END
        )
      )
    }
  }

  framesAdapter.apply {
    this.itemClickListener = onFrameTypeSelected
  }
}
