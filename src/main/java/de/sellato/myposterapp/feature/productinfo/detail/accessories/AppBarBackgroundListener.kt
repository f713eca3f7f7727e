package de.sellato.myposterapp.feature.productinfo.detail.accessories

import com.google.android.material.appbar.AppBarLayout
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout

class AppBarBackgroundListener(private val setup: AccessoriesDetailSetup) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Throws ClassCastException if invoked with anything other than an AppBarLayout.
        val layout = p1 as AppBarLayout
        // Only SellatoAppBarLayout gets the fragment colour; other layouts keep their background.
        if (layout is SellatoAppBarLayout) {
            layout.setBackgroundColor(setup.fragment.color)
        }
    }
}
