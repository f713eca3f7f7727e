/*
 * Handles a long press on a material option with the same selection and tracking steps as a plain
 * tap, then opens the material info dialog.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore

internal class OptionLongClickListener(
    private val receiver: ConfiguratorEventHandler
) : Function1<Int, Unit> {
    override fun invoke(optionId: Int) {
        val productChange = receiver.productChange
        productChange.priceInteractor.handlePriceChangingAction(ConfiguratorStore.Action.OptionSelected(optionId))
        productChange.tracking.tools.event("configurator_materialOptionSelected", null)
        receiver.materialInfoDialogButtonClicked()
    }
}
