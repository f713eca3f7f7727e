/*
 * Time interval between two dates, with membership tests by millisecond timestamp or Date, and a
 * union covering both intervals.
 */
package de.sellato.myposterapp.core.common.util

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date
import kotlin.math.max
import kotlin.math.min

@Serializable
data class Timespan(
    @Serializable(with = DateSerializer::class)
    val start: Date,
    @Serializable(with = DateSerializer::class)
    val end: Date
) {
    constructor(start: Long, end: Long) : this(Date(start), Date(end))

    operator fun contains(timeStamp: Long): Boolean {
        // Both bounds are inclusive; nothing checks that start precedes end, so a reversed span
        // contains nothing.
        return timeStamp <= end.time && timeStamp >= start.time
    }

    operator fun contains(element: Date): Boolean {
        return element <= end && element >= start
    }

    infix fun union(other: Timespan): Timespan {
        // Takes the earliest start and latest end, so disjoint spans also cover the gap, e.g. 0–10
        // with 20–30 gives 0–30.
        return Timespan(min(start.time, other.start.time), max(end.time, other.end.time))
    }
}
