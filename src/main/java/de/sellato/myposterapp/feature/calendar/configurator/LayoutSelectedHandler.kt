/*
 * Forwards a chosen canvas layout to the store as LayoutSelected, passing the layout object
 * through unchanged.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.core.model.domain.canvas.CanvasLayout

class LayoutSelectedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : (CanvasLayout) -> Unit {
    override fun invoke(layout: CanvasLayout) {
        consumer.store.dispatch(CalendarConfiguratorStore.Action.LayoutSelected(layout))
    }
}
