/*
 * Handles a long press on a frame type by sending FrameTypeSelected with its id to the price
 * interactor, logging configurator_frameTypeSelected, then opening the frame info dialog.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore

internal class FrameTypeLongClickListener(
    private val receiver: ConfiguratorEventHandler
) : Function1<Int, Unit> {
    override fun invoke(frameTypeId: Int) {
        val productChange = receiver.productChange
        productChange.priceInteractor.handlePriceChangingAction(ConfiguratorStore.Action.FrameTypeSelected(frameTypeId))
        productChange.tracking.tools.event("configurator_frameTypeSelected", null)
        receiver.frameInfoDialogButtonClicked()
    }
}
