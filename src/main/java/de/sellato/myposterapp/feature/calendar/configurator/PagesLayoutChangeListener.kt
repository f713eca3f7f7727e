/*
 * One-shot layout listener that reacts to the first layout change of the view it is attached to.
 * It then waits for the pages RecyclerView to be laid out and runs PagesLayoutedAction with the
 * state, last selected page id and items it was built with.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.view.View
import de.sellato.myposterapp.core.util.doOnLayouted
import de.sellato.myposterapp.feature.calendar.databinding.CalendarConfiguratorFragmentBinding

class PagesLayoutChangeListener(
    private val state: CalendarConfiguratorState,
    private val consumer: CalendarConfiguratorStateConsumer,
    private val lastSelectedPageId: Int?,
    private val items: List<CalendarPagesAdapter.Item>
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this fire once; without it every later layout pass would
        // queue another PagesLayoutedAction and submit the pages again.
        view.removeOnLayoutChangeListener(this)

        val binding = consumer.fragment.binding as CalendarConfiguratorFragmentBinding
        val recyclerView = binding.recyclerView
        recyclerView.doOnLayouted(PagesLayoutedAction(state, consumer, lastSelectedPageId, items))
    }
}
