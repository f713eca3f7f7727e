/*
 * Holds the content, priority, intent action and optional extras of one notification.
 */
package de.sellato.myposterapp.core.notifications

import android.os.Bundle

data class NotificationData(val type: String, val title: String, val message: String, val priority: Int, val action: String?, val extras: Bundle?)
