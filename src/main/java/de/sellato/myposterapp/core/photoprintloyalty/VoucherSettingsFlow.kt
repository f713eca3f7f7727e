/*
 * Cold flow of voucher settings: collecting it collects the source flag flow, wrapping the
 * collector so that every source value becomes one getSettings result.
 */
package de.sellato.myposterapp.core.photoprintloyalty

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VoucherSettingsFlow(
        private val source: Flow<Boolean>,
        private val controller: PhotoprintLoyaltyProgramController
) : Flow<PhotoprintLoyaltyVoucherSettings> {
    override suspend fun collect(collector: FlowCollector<PhotoprintLoyaltyVoucherSettings>) {
        source.collect(VoucherSettingsCollector(collector, controller))
    }
}
