/*
 * Groups placeholder drawable resource ids into named sets, three ids in SET_1 and six in SET_2.
 * Each constant builds its array lazily on first access, and getPlaceholderResId picks one entry
 * by wrapping its index over the array size.
 */
package de.sellato.myposterapp.core.util.image.file

import androidx.annotation.DrawableRes
import de.sellato.myposterapp.R

enum class ImagePlaceholderSet {

    SET_1 {
        @get:DrawableRes
        override val drawableResources by lazy {
            intArrayOf(
                R.drawable.placeholder_set_1_1,
                R.drawable.placeholder_set_1_2,
                R.drawable.placeholder_set_1_3,
            )
        }
    },
    SET_2 {
        @get:DrawableRes
        override val drawableResources by lazy {
            intArrayOf(
                R.drawable.placeholder_set_2_1,
                R.drawable.placeholder_set_2_2,
                R.drawable.placeholder_set_2_3,
                R.drawable.placeholder_set_2_4,
                R.drawable.placeholder_set_2_5,
                R.drawable.placeholder_set_2_6,
            )
        }
    };

    /**
     * Each constant overrides this property, and the annotation on the getter marks the values as
     * drawable resource ids.
     */
    @get:DrawableRes
    abstract val drawableResources: IntArray
}
