/*
 * Sets an icon on an ImageView once and then switches the drawable between its checked and
 * unchecked states. A negated state_checked entry selects the unchecked state.
 */
package de.sellato.myposterapp.core.util.animation

import android.widget.ImageView
import androidx.annotation.DrawableRes

class IconSwitcher(private val view: ImageView, @DrawableRes iconRes: Int) {

    init {
        view.setImageResource(iconRes)
    }

    fun toggle(active: Boolean) {
        val activePolarity = if (active) 1 else -1
        val statesArray = intArrayOf(activePolarity * android.R.attr.state_checked)
        view.setImageState(statesArray, true)
    }
}
