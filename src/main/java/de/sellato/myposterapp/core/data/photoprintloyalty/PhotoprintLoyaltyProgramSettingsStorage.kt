/*
 * Describes a loyalty settings store that exposes voucher availability and the last notification
 * time as flows, and records completed orders and shown notifications.
 */
package de.sellato.myposterapp.core.data.photoprintloyalty

import java.util.Date
import kotlinx.coroutines.flow.Flow

interface PhotoprintLoyaltyProgramSettingsStorage {

    val isVoucherAvailable: Flow<Boolean>

    val lastNotificationDate: Flow<Date>

    fun getNextVoucherDate(): Date

    fun completeOrder()

    suspend fun setNotificationDisplayed()

}
