/*
 * Wraps an ordered list of NotificationRule instances in one value.
 */
package de.sellato.myposterapp.core.notifications

import de.sellato.myposterapp.core.notifications.rule.NotificationRule

class NotificationRules(val list: List<NotificationRule>)
