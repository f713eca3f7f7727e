/*
 * Sends the index of a newly selected clipart to the store as NewClipartSelected.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class NewClipartSelectedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.NewClipartSelected(index))
    }
}
