/*
 * Derives the photo print loyalty voucher state from the vouchers in initial data and a stored
 * availability flag, and redeems the current voucher via the order manager. getSettingsFlow reruns
 * getSettings each time that flag emits.
 */
package de.sellato.myposterapp.core.photoprintloyalty

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.photoprintloyalty.PhotoprintLoyaltyProgramSettingsStorage
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.LoyaltyVoucher
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxMaterial
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class PhotoprintLoyaltyProgramController(
        private val initialDataManager: InitialDataManager,
        private val orderManager: OrderManager,
        val settingsStorage: PhotoprintLoyaltyProgramSettingsStorage
) {
    companion object {
        val DEFAULT_MATERIAL = PhotoboxMaterial.FOTOPAPIER_GLAENZEND
        val DEFAULT_FORMAT = Format(100, 120)

        val EXCLUDED_FORMATS = setOf(
                Format(180, 130)
        )

        val EXCLUDED_MATERIALS = setOf(
                PhotoboxMaterial.HAHNEMUEHLE
        )
    }

    /**
     * Returns the first non-boxed photobox with the default material and format and a maximum
     * quantity of 50, or null if none matches.
     */
    fun findDefaultPhotobox(): Photobox? {
        return initialDataManager.initialData.products.photoboxes
                .find {
                    !it.type.boxed &&
                            it.material == DEFAULT_MATERIAL &&
                            it.formatSet.format == DEFAULT_FORMAT &&
                            it.formatSet.quantityMax == 50
                }
    }

    /**
     * Both bounds are strict, so a date equal to a voucher's start or end misses it; among
     * overlapping vouchers the one ending last wins, and a null or empty list gives null.
     */
    fun findVoucherForDate(date: Date): LoyaltyVoucher? {
        return initialDataManager.initialData.loyaltyVouchers.orEmpty()
                .filter { it.dateStart.before(date) && it.dateEnd.after(date) }
                .maxByOrNull { it.dateEnd }
    }

    suspend fun getSettings(): PhotoprintLoyaltyVoucherSettings {
        // The 15th of the next month
        val minDate = Calendar.getInstance()
        // The month is added before the day is set: on 31 January the add lands on 28 or 29
        // February, then the day becomes 15 February; the time of day is kept.
        minDate.add(Calendar.MONTH, 1)
        minDate.set(Calendar.DAY_OF_MONTH, 15)

        val isActive = settingsStorage.isVoucherAvailable.first()
        val isAvailableForNow = findVoucherForDate(Date()) != null
        val isRedeemed = findVoucherForDate(minDate.time) != null

        // A current voucher with the flag set gives AVAILABLE; a current voucher with the flag
        // unset and a voucher still covering minDate gives REDEEMED.
        val voucherState = when {
            isAvailableForNow && isActive -> PhotoprintLoyaltyVoucherState.AVAILABLE
            isAvailableForNow && isRedeemed -> PhotoprintLoyaltyVoucherState.REDEEMED
            else -> PhotoprintLoyaltyVoucherState.NOT_AVAILABLE
        }

        return PhotoprintLoyaltyVoucherSettings(
                voucherState,
                settingsStorage.getNextVoucherDate(),
                settingsStorage.lastNotificationDate.first()
        )
    }

    fun getSettingsFlow(): Flow<PhotoprintLoyaltyVoucherSettings> = VoucherSettingsFlow(settingsStorage.isVoucherAvailable, this)

    suspend fun redeemCurrentVoucher() {
        // Without a current voucher nothing is sent; any Throwable from redemption is caught and
        // dropped.
        val voucher = findVoucherForDate(Date()) ?: return

        try {
            orderManager.redeemVoucherCode(voucher.code)
        } catch (error: Throwable) {}
    }
}
