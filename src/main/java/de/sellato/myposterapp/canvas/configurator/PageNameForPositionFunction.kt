package de.sellato.myposterapp.canvas.configurator

internal class PageNameForPositionFunction(
    private val receiver: CanvasConfiguratorStore<*, *, *, *>
) {

    operator fun invoke(position: Int): String {
        // Delegates to the store; this class keeps no page names of its own.
        return receiver.getPageNameForPosition(position)
    }
}
