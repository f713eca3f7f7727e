/*
 * Snapshot built by getSettings: the computed voucher state plus the two stored dates.
 */
package de.sellato.myposterapp.core.photoprintloyalty

import java.util.Date

data class PhotoprintLoyaltyVoucherSettings(
        val state: PhotoprintLoyaltyVoucherState,
        val nextVoucherDate: Date,
        val lastNotificationDate: Date
)
