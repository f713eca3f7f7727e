/*
 * Adapts the stored Boolean flag stream: the Boolean value is ignored, and each emission forwards
 * a freshly computed getSettings snapshot downstream.
 */
package de.sellato.myposterapp.core.photoprintloyalty

import kotlinx.coroutines.flow.FlowCollector

class VoucherSettingsCollector(
        private val downstream: FlowCollector<PhotoprintLoyaltyVoucherSettings>,
        private val controller: PhotoprintLoyaltyProgramController
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(controller.getSettings())
    }
}
