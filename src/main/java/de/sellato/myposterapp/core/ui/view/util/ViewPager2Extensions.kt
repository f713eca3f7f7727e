/*
 * Gives access to a ViewPager2's inner RecyclerView and sets adapters that are cleared when the
 * view tree's lifecycle owner is destroyed. A view tag marks that the clearing observer is
 * registered, so repeated calls on the same pager add no second one until ON_DESTROY removes the
 * tag.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

private const val LIFECYCLE_OBSERVER_TAG_KEY = -1480357455

/**
 * Child 0 is cast directly, so a pager whose first child is not a RecyclerView throws
 * ClassCastException.
 */
val ViewPager2.recyclerView: RecyclerView
  get() = getChildAt(0) as RecyclerView

/**
 * Renamed on the JVM because the property getter above already compiles to getRecyclerView.
 */
@JvmName("recyclerViewOf")
fun ViewPager2.getRecyclerView(): RecyclerView = recyclerView

@SuppressLint("RestrictedApi")
fun ViewPager2.setAdapterSafe(adapter: RecyclerView.Adapter<*>) {
  setAdapter(adapter)

  // Register a lifecycle observer to call setAdapter(null) with the parent view's lifecycle.

  val isAlreadyObservingLifecycle = (getTag(LIFECYCLE_OBSERVER_TAG_KEY) != null)
  if (isAlreadyObservingLifecycle) return

  val lifecycleOwner = findViewTreeLifecycleOwner()
  lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
      if (event != Lifecycle.Event.ON_DESTROY) return
      owner.lifecycle.removeObserver(this)
      setAdapter(null)
      setTag(LIFECYCLE_OBSERVER_TAG_KEY, null)
    }
  })

  // The tag is set even when no lifecycle owner was found, so later calls skip registration as
  // well.
  setTag(LIFECYCLE_OBSERVER_TAG_KEY, true)
}
