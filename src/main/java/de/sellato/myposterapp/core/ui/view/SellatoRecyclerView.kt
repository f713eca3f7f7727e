/*
 * Extends RecyclerView so that each adapter waits for items before restoring scroll state and is
 * released when the view tree's lifecycle is destroyed. At most one observer is kept at a time. A
 * different lifecycle replaces the previous observer, and ON_DESTROY removes the observer, clears
 * the adapter and resets both fields.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

open class SellatoRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var observedLifecycle: Lifecycle? = null
    private var destroyObserver: LifecycleEventObserver? = null
    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Defer restoring the scroll state until the adapter has items
        adapter?.stateRestorationPolicy = Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // This is null when no lifecycle owner is found in the view tree, for example before
        // attachment, and then no observer is added.
        val lifecycle = findViewTreeLifecycleOwner()?.lifecycle
        // Identity check: setting another adapter on the same lifecycle keeps the existing
        // observer.
        if (lifecycle != null && lifecycle !== observedLifecycle) {
            destroyObserver?.let { observedLifecycle?.removeObserver(it) }
            observedLifecycle = lifecycle
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        // Calls setAdapter again with null. The policy step is skipped for null,
                        // and while the tree's owner is unchanged, observedLifecycle still
                        // matches, so no new observer is added.
                        setAdapter(null)
                        observedLifecycle = null
                        destroyObserver = null
                    }
                }
            }
            destroyObserver = observer
            lifecycle.addObserver(observer)
        }
    }
}
