package de.sellato.myposterapp.core.util.function.util

import kotlin.collections.joinToString

fun splitName(name: String): Pair<String, String> {
    // The last word becomes the second part: "a b c" gives ("a b", "c").
    val split = name.trim().split("\\s+".toRegex())

    return if (split.size == 1) {
        // Single word: goes into the first part, second part stays empty
        Pair(split.first(), "")
    } else {
        Pair(
            split.subList(0, split.size - 1).joinToString(" "),
            split.last()
        )
    }
}
