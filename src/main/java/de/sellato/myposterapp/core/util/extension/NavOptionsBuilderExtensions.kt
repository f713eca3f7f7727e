/*
 * Applies the shared slide animations: enter from the right and exit left when going forward, and
 * the mirrored pair when popping back.
 */
package de.sellato.myposterapp.core.util.extension

import androidx.navigation.NavOptions
import de.sellato.myposterapp.core.R

fun NavOptions.Builder.setDefaultAnims(): NavOptions.Builder {
    return setEnterAnim(R.anim.nav_slide_in_right)
        .setExitAnim(R.anim.nav_slide_out_left)
        .setPopEnterAnim(R.anim.nav_slide_in_left)
        .setPopExitAnim(R.anim.nav_slide_out_right)
}
