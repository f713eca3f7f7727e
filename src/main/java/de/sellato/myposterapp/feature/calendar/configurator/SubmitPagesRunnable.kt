/*
 * Submits the items to the pages adapter with the fragment's view lifecycle owner and a
 * ScrollToPageAction. It then sets RenderSnapHelperAction as the adapter's animation-finished
 * callback.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class SubmitPagesRunnable(
    private val state: CalendarConfiguratorState,
    private val consumer: CalendarConfiguratorStateConsumer,
    private val lastSelectedPageId: Int?,
    private val items: List<CalendarPagesAdapter.Item>
) : Runnable {

    override fun run() {
        val lifecycleOwner = consumer.fragment.viewLifecycleOwner
        val scrollToPageAction = ScrollToPageAction(consumer)
        val snapHelperAction = RenderSnapHelperAction(state, consumer, lastSelectedPageId)
        val pagesAdapter = consumer.pagesAdapter
        pagesAdapter.submitList(lifecycleOwner, items, scrollToPageAction)
        pagesAdapter.animationFinishedCallback = snapHelperAction
    }
}
