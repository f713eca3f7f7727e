/*
 * Helpers for Fragments that pass one Parcelable argument under its class name, reach the
 * fragment's view and window insets controller, show or hide the keyboard, run code once the view
 * exists, and collect a Flow tied to a lifecycle. setArgs stores the value under its runtime class
 * name and getArgs reads under the reified type's name, so they only match when the requested type
 * is that exact class and not a supertype.
 */
package de.sellato.myposterapp.core.screen.util

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Binds the provider to the view lifecycle, so this must run while a view exists;
 * viewLifecycleOwner throws otherwise.
 */
fun Fragment.addSelfAsMenuProvider(menuProvider: MenuProvider, state: Lifecycle.State = Lifecycle.State.STARTED) {
    requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, state)
}

/**
 * Throws when the fragment has no arguments, and the cast fails when no entry exists under the
 * class name.
 */
inline fun <reified A : Parcelable> Fragment.getArgs(): A = checkNotNull(arguments).run {
    get(A::class.java.name) as A
}

inline fun <reified A : Parcelable> Fragment.getOptionalArgs(): A? = arguments?.run { get(A::class.java.name) as? A }

/**
 * A null value leaves any existing arguments untouched, while a non-null one replaces the whole
 * bundle; returning the fragment allows chaining after construction.
 */
fun <F : Fragment, A : Parcelable> F.setArgs(parcelable: A?): F {
    parcelable?.let {
        arguments = bundleOf(it.javaClass.name to it)
    }
    return this
}

val Fragment.hasView: Boolean
    get() {
        return isAdded && view != null
    }

val Fragment.viewRoot: ViewGroup?
    get() = view as? ViewGroup

@JvmName("viewRootOf")
fun Fragment.getViewRoot(): ViewGroup? = viewRoot

/**
 * Null while the fragment has no activity.
 */
val Fragment.insetsControllerCompat: WindowInsetsControllerCompat?
    get() = activity?.window?.let { WindowCompat.getInsetsController(it, it.decorView) }

@JvmName("insetsControllerCompatOf")
fun Fragment.getInsetsControllerCompat(): WindowInsetsControllerCompat? = insetsControllerCompat

/**
 * Throws if there is no view or the root is not a ViewGroup.
 */
fun Fragment.requireViewRoot(): ViewGroup = requireView() as ViewGroup

fun Fragment.toggleKeyboard(show: Boolean, focussedView: View? = null) {
    // Does nothing while detached from an activity; without a focussed view the decor view is
    // used.
    val window = activity?.window ?: return
    val view = focussedView ?: window.decorView
    val controller = WindowInsetsControllerCompat(window, view)

    when {
        show -> controller.show(WindowInsetsCompat.Type.ime())
        else -> controller.hide(WindowInsetsCompat.Type.ime())
    }
}

/**
 * With an existing view the block runs at once. Otherwise it waits for the first non-null view
 * lifecycle owner and then for its ON_CREATE event, removing both observers so the block runs only
 * once. If lifecycleOwner is destroyed first, the block never runs.
 */
fun <T : Fragment> T.doOnViewCreated(lifecycleOwner: LifecycleOwner, block: T.() -> Unit) {
    if (view == null) {
        viewLifecycleOwnerLiveData.observe(lifecycleOwner, object : Observer<LifecycleOwner?> {
            override fun onChanged(value: LifecycleOwner?) {
                if (value == null) return
                viewLifecycleOwnerLiveData.removeObserver(this)
                value.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_CREATE) {
                            source.lifecycle.removeObserver(this)
                            block(this@doOnViewCreated)
                        }
                    }
                })
            }
        })
    } else {
        block()
    }
}

/**
 * Collects while lifecycleOwner is at least STARTED; collection restarts on each new start.
 */
fun <T> Flow<T>.collectWithLifecycleOwner(lifecycleOwner: LifecycleOwner, action: suspend (T) -> Unit) {
    // Launched in the owner's lifecycleScope, so the whole loop is cancelled when the owner is
    // destroyed.
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } }
    }
}
