/*
 * Closed interval of Long timestamps, with an inclusive containment check and a union.
 */
package de.sellato.myposterapp.core.type.util

import kotlin.math.max
import kotlin.math.min

data class Timespan(private val start: Long, private val end: Long) {
    fun contains(timestamp: Long) = start <= timestamp && end >= timestamp
    /**
     * The union also covers any gap between the two spans: [1,3] and [5,8] give [1,8].
     */
    fun union(other: Timespan) = Timespan(min(start, other.start), max(end, other.end))
}
