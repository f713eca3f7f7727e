/*
 * Declares NotificationsWorkerModule as an empty class with no members.
 */
package de.sellato.myposterapp.core.notifications

class NotificationsWorkerModule
