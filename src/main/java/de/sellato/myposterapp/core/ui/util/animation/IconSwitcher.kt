package de.sellato.myposterapp.core.ui.util.animation

import android.widget.ImageView
import androidx.annotation.DrawableRes

class IconSwitcher(private val view: ImageView, @DrawableRes initialResId: Int) {

    init {
        // toggle only changes the icon if this drawable reacts to state_checked.
        view.setImageResource(initialResId)
    }

    // A negated state attribute marks the state as not set.
    fun toggle(checked: Boolean) = view.setImageState(intArrayOf((if (checked) 1 else -1) * android.R.attr.state_checked), true)
}
