package de.sellato.myposterapp.core.util.format

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.Format
import kotlin.math.max
import kotlin.math.min

/**
 * Longer edge first; the Boolean is true for portrait input, as in the string form in
 * core.util.function.domain.
 */
fun createCustomFormat(size: Size): Pair<Format, Boolean> =
    Format(max(size.width, size.height), min(size.width, size.height)) to (size.width < size.height)
