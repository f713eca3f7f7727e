/*
 * Runs once the pages list has been laid out. It sets the adapter's default maximum page height
 * from the measured layout, then picks the selected or unselected height limits for the adapter
 * and snap helper, and finally posts SubmitPagesRunnable to hand the items to the adapter.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.view.View
import de.sellato.myposterapp.feature.calendar.databinding.CalendarConfiguratorFragmentBinding

class PagesLayoutedAction(
    private val state: CalendarConfiguratorState,
    private val consumer: CalendarConfiguratorStateConsumer,
    private val lastSelectedPageId: Int?,
    private val items: List<CalendarPagesAdapter.Item>
) : (View) -> Unit {

    override fun invoke(view: View) {
        val pagesAdapter = consumer.pagesAdapter
        val fragment = consumer.fragment
        val binding = fragment.binding as CalendarConfiguratorFragmentBinding

        pagesAdapter.apply {
            // Example: a 1200 px constraint layout with 200 px bottom padding gives 1000.
            defaultMaxPageItemHeight = binding.constraintLayout.height - binding.recyclerView.paddingBottom
        }

        // With a page selected, the adapter and snap helper share the fragment's available height.
        // Otherwise both limits are cleared and the snap helper is rendered here, because
        // RenderSnapHelperAction skips the unselected case.
        if (state.isPageSelected()) {
            val availablePageRecyclerViewHeight = fragment.availablePageRecyclerViewHeight
            pagesAdapter.selectedMaxPageItemHeight = availablePageRecyclerViewHeight

            fragment.snapHelper.maxItemHeight = availablePageRecyclerViewHeight
        } else {
            pagesAdapter.selectedMaxPageItemHeight = null

            fragment.snapHelper.maxItemHeight = null

            CalendarConfiguratorStateConsumer.renderSnapHelper(state, consumer, lastSelectedPageId)
        }

        // Posting defers the submit until after the current layout pass.
        binding.recyclerView.post(SubmitPagesRunnable(state, consumer, lastSelectedPageId, items))
    }
}
