package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore

/** No-argument callback shared by [ConfiguratorFragmentSetup] (classId 0) and [CanvasConfiguratorStore] (any other id). */
class ConfiguratorFragmentSetupLambda4(
    val classId: Int,
    val target: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        val i = this.classId
        // The branch order is inverted: nonzero ids add a slot, and 0 runs the fragment action.
        if (i != 0) {
            return addSlot()
        }
        return ConfiguratorFragmentSetup.onFragmentAction(this.target as ConfiguratorFragmentSetup)
    }

    // Tracks the "addSlot" event and adds a slot to the store's state
    private fun addSlot(): Unit {
        // A null store makes this a no-op that still returns Unit.
        val canvasConfiguratorStore = this.target as CanvasConfiguratorStore?
        canvasConfiguratorStore?.onAddSlotClick()
        return Unit
    }
}
