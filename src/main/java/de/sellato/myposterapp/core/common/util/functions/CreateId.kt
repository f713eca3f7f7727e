/*
 * Random Long IDs in the range 0 until Long.MAX_VALUE and random UUID strings, used as
 * identifiers.
 */
package de.sellato.myposterapp.core.common.util.functions

import java.util.UUID
import kotlin.random.Random

fun createNumberId(): Long {
    return Random.nextLong(Long.MAX_VALUE)
}

fun createStringId(): String {
    return UUID.randomUUID().toString()
}
