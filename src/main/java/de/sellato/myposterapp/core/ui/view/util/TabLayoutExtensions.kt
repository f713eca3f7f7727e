/*
 * Extensions that wire a Material TabLayout to lambdas and to a ViewPager2. Tab listeners and the
 * pager mediator are created, registered on the layout at once, and returned so the caller can
 * remove or detach them. The mediator can also be detached automatically when a lifecycle owner is
 * destroyed.
 */
package de.sellato.myposterapp.core.ui.view.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

fun TabLayout.addTabListener(
	ignoreFirstSelection: Boolean = false,
	onReselect: (TabLayout.Tab) -> Unit = {},
	onUnselect: (TabLayout.Tab) -> Unit = {},
	onSelect: (TabLayout.Tab) -> Unit,
) = object : TabLayout.OnTabSelectedListener {
	// Flips to false after the first non-null selection, whether or not that selection was
	// forwarded.
	var isFirstSelection = true
	// A null tab invokes nothing and yields Unit.
	override fun onTabReselected(t: TabLayout.Tab?) = t?.let(onReselect) ?: Unit
	override fun onTabSelected(t: TabLayout.Tab?) {
		t?.apply {
			// With ignoreFirstSelection true, the first selection is swallowed and every later one
			// reaches onSelect; with false, every selection does.
			if (!isFirstSelection || !ignoreFirstSelection) onSelect(t)
			isFirstSelection = false
		}
	}
	override fun onTabUnselected(t: TabLayout.Tab?) = t?.let(onUnselect) ?: Unit
}.also(::addOnTabSelectedListener)

fun TabLayout.addTextTab(text: String, position: Int? = null) = newTab().apply { setText(text) }.run {
	// With a position, the tab is selected only if the layout had no tabs; without one,
	// TabLayout's own addTab decides.
	position?.let { addTab(this, it, tabCount == 0) } ?: addTab(this)
}

fun TabLayout.Tab.selectIfNotSelected() {
	parent?.run {
		// Selecting only when this tab is not already the selected one avoids a reselect callback;
		// -1 means no tab is selected.
		if (selectedTabPosition == -1 || selectedTabPosition != position) selectTab(this@selectIfNotSelected)
	} ?: throw java.lang.IllegalArgumentException("Tab not attached to a TabLayout")
}

fun TabLayout.setupWithViewPager(
	viewPager: ViewPager2,
	lifecycleOwner: LifecycleOwner? = null,
	tabConfigurationStrategy: ((tab: TabLayout.Tab, position: Int) -> Unit)? = null
) = TabLayoutMediator(this, viewPager) { tab, position -> tabConfigurationStrategy?.run { this(tab, position) } }.also {
	it.attach()
	lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
		override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
			// On destroy the observer removes itself and detaches the mediator; without a
			// lifecycle owner, detaching is left to the caller.
			if (event == Lifecycle.Event.ON_DESTROY) {
				source.lifecycle.removeObserver(this)
				it.detach()
			}
		}
	})
}
