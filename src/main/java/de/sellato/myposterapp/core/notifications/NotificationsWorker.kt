package de.sellato.myposterapp.core.notifications

import android.content.Context
import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

/**
 * Store named "NotificationsWorker", with KEY_LAST_NOTIFICATION_DATE passed in its key set.
 */
private val Context.dataStore by preferencesDataStore("NotificationsWorker", setOf("KEY_LAST_NOTIFICATION_DATE"))
