/*
 * Exposes whether notifications are enabled for the app as a StateFlow. The value is read once at
 * construction and again on every return to the foreground, so collectors see changes made in
 * system settings.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationsPermissionProvider(
    context: Context,
    private val processLifecycleOwner: LifecycleOwner
) {
    private val notificationManager = NotificationManagerCompat.from(context)

    private val _hasNotificationsPermission =
        MutableStateFlow(notificationManager.areNotificationsEnabled())

    val hasNotificationsPermission: StateFlow<Boolean> =
        _hasNotificationsPermission.asStateFlow()

    init {
        processLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the process lifecycle enters RESUMED. The StateFlow drops
            // equal values, so collectors only see real changes.
            processLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                _hasNotificationsPermission.value = notificationManager.areNotificationsEnabled()
            }
        }
    }
}
