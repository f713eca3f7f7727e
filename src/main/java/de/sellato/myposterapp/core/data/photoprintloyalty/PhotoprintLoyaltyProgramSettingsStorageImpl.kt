/*
 * Keeps loyalty state as epoch-millisecond timestamps in the Context DataStore. completeOrder and
 * setNotificationDisplayed write the current time, and the two flows turn each preferences
 * emission back into a voucher flag or a Date.
 */
package de.sellato.myposterapp.core.data.photoprintloyalty

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PhotoprintLoyaltyProgramSettingsStorageImpl(private val context: Context) :
    PhotoprintLoyaltyProgramSettingsStorage {

    override val isVoucherAvailable =
        context.dataStore.data
            .map { preferences ->
                val now = Calendar.getInstance()
                val currentMonth = now.get(Calendar.MONTH)
                val currentYear = now.get(Calendar.YEAR)

                val voucherDate = preferences[KEY_LAST_VOUCHER_ORDER_DATE] ?: 0L
                val voucherRedeemedAt = Calendar.getInstance().apply { time = Date(voucherDate) }
                val voucherRedeemedMonth = voucherRedeemedAt[Calendar.MONTH]
                val voucherRedeemedYear = voucherRedeemedAt[Calendar.YEAR]

                // True when the current month or year is later than that of the last order. An
                // order in March 2023 gives false through March and true from April. A missing key
                // reads as time zero, an earlier year, so it gives true.
                currentMonth > voucherRedeemedMonth || currentYear > voucherRedeemedYear
            }.distinctUntilChanged()

    override val lastNotificationDate =
        context.dataStore.data
            .map { preferences ->
                Date(
                    preferences[KEY_LAST_NOTIFICATION_DATE] ?: 0L
                )
            }

    override fun completeOrder() {
        // The write is launched in the process scope so it outlives the caller, and the method
        // returns before the timestamp is stored.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            context.dataStore.edit { it[KEY_LAST_VOUCHER_ORDER_DATE] = Date().time }
        }
    }

    override fun getNextVoucherDate() =
        Calendar
            .getInstance().apply {
                // Gives the first day of next month at 00:00:00 local time. On 31 January, adding
                // a month clamps to the last day of February before day 1 is set.
                add(Calendar.MONTH, 1)
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            .time

    override suspend fun setNotificationDisplayed() {
        context.dataStore.edit { it[KEY_LAST_NOTIFICATION_DATE] = Date().time }
    }

}
