/*
 * Passes the chosen clipart category to the store as ClipartCategorySelected; a null category is
 * forwarded as it is.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class ClipartCategorySelectedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : (String?) -> Unit {
    override fun invoke(category: String?) {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.ClipartCategorySelected(category))
    }
}
