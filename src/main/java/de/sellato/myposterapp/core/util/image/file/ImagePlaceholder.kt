package de.sellato.myposterapp.core.util.image.file

import de.sellato.myposterapp.core.common.util.functions.modulo
import kotlin.random.Random

/**
 * The default index is drawn over SET_1's size. Calling with another set but no index therefore
 * only reaches that set's first three entries. The index is wrapped by the set size before lookup.
 */
fun getPlaceholderResId(
    i: Int = Random.nextInt(ImagePlaceholderSet.SET_1.drawableResources.size),
    set: ImagePlaceholderSet = ImagePlaceholderSet.SET_1
) = set.drawableResources[i.modulo(set.drawableResources.size)]
