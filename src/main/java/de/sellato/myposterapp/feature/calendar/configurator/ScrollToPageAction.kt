/*
 * Runs with the adapter's list submission. If the fragment still has a view, it takes the pending
 * scrollToPageId once and scrolls the pages list so that page sits mid-list. It then updates the
 * add-to-cart button position handler.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import androidx.recyclerview.widget.LinearLayoutManager
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.feature.calendar.databinding.CalendarConfiguratorFragmentBinding

class ScrollToPageAction(
    private val consumer: CalendarConfiguratorStateConsumer
) : () -> Unit {

    override fun invoke() {
        if (consumer.fragment.hasView) {
            val scrollToPageId = consumer.scrollToPageId
            // Cleared before use, so a pending scroll happens at most once, even when the page is
            // not in the list.
            consumer.scrollToPageId = null

            val fragment = consumer.fragment

            if (scrollToPageId != null) {
                val binding = fragment.binding as CalendarConfiguratorFragmentBinding
                val recyclerView = binding.recyclerView
                val pagesAdapter = consumer.pagesAdapter
                val items = pagesAdapter.currentList
                val position = items.indexOfFirst { (it is CalendarPagesAdapter.Item.Page && it.page.id == scrollToPageId) }
                if (position != -1) {
                    var pageHeight = 0
                    (recyclerView.childCount - 1 downTo 0).forEach {
                        val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(it))
                        // view type 2 is a page item
                        if (viewHolder != null && viewHolder.itemViewType == 2) {
                            pageHeight = viewHolder.itemView.height
                        }
                    }

                    // Example: a 1000 px list and a 400 px page give an offset of 300. If no page
                    // view is attached, pageHeight stays 0 and the page's top lands at the middle.
                    val offset = recyclerView.height / 2 - pageHeight / 2
                    val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                    layoutManager.scrollToPositionWithOffset(position, offset)
                }
            }

            fragment.addToCartButtonPositionHandler?.update()
        }
    }
}
