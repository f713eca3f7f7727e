/*
 * Adds a selection listener that skips null tabs and ignores reselect and unselect; because the
 * listener is added and not set, each call stacks another one.
 */
package de.sellato.myposterapp.core.util.extension

import com.google.android.material.tabs.TabLayout

fun TabLayout.onTabSelected(listener: (TabLayout.Tab) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let(listener)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    })
}

fun TabLayout.setTabsSelectable(selectable: Boolean) {
    for (i in 0 until tabCount) {
        // Tabs without a view are skipped.
        getTabAt(i)?.view?.isClickable = selectable
    }
}
