/*
 * Sets the unit that counts as one notification day: minutes when isTestEnvironment() is true,
 * days otherwise.
 */
package de.sellato.myposterapp.core.notifications

import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import kotlin.time.DurationUnit

val NOTIFICATION_DAY = if (isTestEnvironment()) DurationUnit.MINUTES else DurationUnit.DAYS
