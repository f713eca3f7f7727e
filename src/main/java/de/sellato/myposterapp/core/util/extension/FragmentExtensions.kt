/*
 * Fragment helpers for view access, for deferring work until the view exists, and for keeping
 * objects across recreation in a child StateRetainerFragment found by a fixed tag.
 * createStateRetainerFragment must run first, because retainState and getRetainedState do nothing
 * while no retainer is attached. getStore combines these: a class annotated with
 * RetainAcrossNavigation is looked up by its simple name, and it is created and stored only when
 * absent.
 */
package de.sellato.myposterapp.core.util.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import android.view.ViewGroup
import de.sellato.myposterapp.core.StateRetainerFragment

/**
 * Throws if there is no view yet, or if the root view is not a ViewGroup.
 */
fun Fragment.requireViewRoot() = requireView() as ViewGroup

fun Fragment.hideKeyboard() = requireActivity().hideKeyboard()

val Fragment.hasView: Boolean
    get() = isAdded && view != null

fun <T : Fragment> T.doOnViewCreated(lifecycleOwner: LifecycleOwner, block: T.() -> Unit) {
    // A null view means it has not been created yet, so the code waits for the view lifecycle
    // owner to be published.
    if (this.view == null) {
        this.viewLifecycleOwnerLiveData.observe(
            lifecycleOwner,
            object : Observer<LifecycleOwner?> {
                override fun onChanged(owner: LifecycleOwner?) {
                    // A null owner is posted when the view is destroyed, and the observer keeps
                    // waiting for a real one.
                    if (owner == null) {
                        return
                    }

                    // Removing the observer first makes block run for one view only, not again
                    // when the view is recreated.
                    this@doOnViewCreated.viewLifecycleOwnerLiveData.removeObserver(this)
                    owner.lifecycle.doOnEvent(Lifecycle.Event.ON_CREATE) {
                        block.invoke(this@doOnViewCreated)
                    }
                }
            }
        )
    } else {
        block.invoke(this)
    }
}

private const val TAG_STATE_RETAINER_FRAGMENT = "TAG_STATE_RETAINER_FRAGMENT"

fun Fragment.createStateRetainerFragment() {
    // The tag lookup stops a second retainer from being added, and commitNow makes the new one
    // findable at once.
    if (this.stateRetainer == null) {
        val retainer = StateRetainerFragment()
        childFragmentManager.beginTransaction()
            .add(retainer, TAG_STATE_RETAINER_FRAGMENT)
            .commitNowAllowingStateLoss()
    }
}

val Fragment.stateRetainer: StateRetainerFragment?
    get() {
        return childFragmentManager
            .findFragmentByTag(TAG_STATE_RETAINER_FRAGMENT)
            as? StateRetainerFragment
    }

fun <S> Fragment.retainState(key: String, state: S) {
    stateRetainer?.put(key, state)
}

@Suppress("UNCHECKED_CAST")
fun <S> Fragment.getRetainedState(key: String): S? {
    return this.stateRetainer?.get(key)
}

inline fun <reified S> Fragment.getStore(crossinline creator: () -> S): Lazy<S> {
    return lazy {
        if (S::class.java.isAnnotationPresent(RetainAcrossNavigation::class.java)) {
            // The key is the simple class name, so two annotated classes with the same simple name
            // share one slot.
            this.getRetainedState(S::class.java.simpleName) ?: creator().also {
                this.retainState(S::class.java.simpleName, it)
            }
        } else {
            creator()
        }
    }
}
