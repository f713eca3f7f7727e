/*
 * Forwards a chosen background category string to the configurator store as a
 * BackgroundCategorySelected action, unchanged.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class BackgroundCategorySelectedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : (String) -> Unit {
    override fun invoke(category: String) {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.BackgroundCategorySelected(category))
    }
}
