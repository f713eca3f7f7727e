/*
 * Splits a full name into everything before the last word, and the last word.
 */
package de.sellato.myposterapp.core.data.payment

fun splitName(name: String): Pair<String, String> =
        name.trim().split("\\s+".toRegex()).let {
            // For example, "  a b  c " gives ("a b", "c"), and the single word "a" gives ("a",
            // "").
            if (it.size == 1) Pair(it.first(), "")
            else Pair(it.subList(0, it.size-1).joinToString(" "), it.last())
        }
