/*
 * Calls centerItem on the months navigation list with the index one below the selected page
 * position.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.core.util.extension.centerItem
import de.sellato.myposterapp.feature.calendar.databinding.CalendarConfiguratorFragmentBinding

class MonthsNavigationCenterAction(
    private val selectedPagePosition: Int,
    private val consumer: CalendarConfiguratorStateConsumer
) : () -> Unit {

    override fun invoke() {
        // Positions 0 and 1 do nothing, so the index passed is never below 1; position 3 passes
        // item 2.
        if (selectedPagePosition > 1) {
            val binding = consumer.fragment.binding as CalendarConfiguratorFragmentBinding
            binding.monthsNavigationRecyclerView.centerItem(selectedPagePosition - 1, 0, true)
        }
    }
}
