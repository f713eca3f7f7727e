/*
 * Smoothly scrolls the accessories list back to its first item whenever a tab event arrives.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import com.google.android.material.tabs.TabLayout

class TabScrollToTopListener(private val setup: AccessoriesDetailSetup) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val tab = p1 as TabLayout.Tab
        setup.fragment.binding.recyclerView.smoothScrollToPosition(0)
    }
}
