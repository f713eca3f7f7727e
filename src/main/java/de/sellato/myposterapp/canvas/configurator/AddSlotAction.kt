package de.sellato.myposterapp.canvas.configurator

internal class AddSlotAction {

    operator fun invoke(state: CanvasConfiguratorState<Any, Any, Any>): Any {
        // Adding a slot is handed entirely to canvasAddSlot with the whole state.
        return canvasAddSlot(
            state = state
        ).self
    }
}
