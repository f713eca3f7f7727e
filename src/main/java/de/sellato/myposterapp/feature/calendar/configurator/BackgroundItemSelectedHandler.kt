/*
 * Turns a picked canvas background item into the matching store action, so image and color picks
 * both reach the store through one callback.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.core.canvas.CanvasBackgroundItem

class BackgroundItemSelectedHandler(
    private val consumer: CalendarConfiguratorStateConsumer
) : (CanvasBackgroundItem) -> Unit {
    override fun invoke(item: CanvasBackgroundItem) {
        // Each branch unwraps the item and sends only its payload, the background or the color,
        // never the item itself.
        when (item) {
            is CanvasBackgroundItem.Image -> consumer.store.dispatch(CalendarConfiguratorStore.Action.BackgroundSelected(item.background))
            is CanvasBackgroundItem.Color -> consumer.store.dispatch(CalendarConfiguratorStore.Action.BackgroundColorSelected(item.color))
        }
    }
}
