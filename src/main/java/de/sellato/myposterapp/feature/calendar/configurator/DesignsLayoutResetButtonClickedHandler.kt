/*
 * Turns a click on the designs layout reset button into a LayoutResetButtonClicked store action,
 * with no arguments.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class DesignsLayoutResetButtonClickedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : () -> Unit {
    override fun invoke() {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.LayoutResetButtonClicked)
    }
}
