/*
 * Passes the selected tab's index to the store as the chosen accessory filter.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import com.google.android.material.tabs.TabLayout

class TabFilterListener(private val setup: AccessoriesDetailSetup) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val tab = p1 as TabLayout.Tab
        setup.eventHandler.store.onFilterSelected(tab.position)
    }
}
