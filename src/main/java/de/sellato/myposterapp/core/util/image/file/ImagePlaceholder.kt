package de.sellato.myposterapp.core.util.image.file

import de.sellato.myposterapp.core.common.util.functions.modulo
import kotlin.random.Random

/**
 * The default index is drawn over a wide non-negative range. Calling with any set but no index
 * therefore can reach every entry of that set. The index is wrapped by the set size before lookup.
 */
fun getPlaceholderResId(
    i: Int = Random.nextInt(Int.MAX_VALUE),
    set: ImagePlaceholderSet = ImagePlaceholderSet.SET_1
) = set.drawableResources[i.modulo(set.drawableResources.size)]
