/*
 * Handles a tap on a material option by sending OptionSelected with its id to the price interactor
 * and logging configurator_materialOptionSelected.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore

internal class OptionClickListener(
    private val receiver: ConfiguratorProductChangeEventHandler
) : Function1<Int, Unit> {
    override fun invoke(optionId: Int) {
        receiver.priceInteractor.handlePriceChangingAction(ConfiguratorStore.Action.OptionSelected(optionId))
        receiver.tracking.tools.event("configurator_materialOptionSelected", null)
    }
}
