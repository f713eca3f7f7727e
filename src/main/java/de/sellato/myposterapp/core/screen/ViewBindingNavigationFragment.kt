/*
 * Navigation fragment whose view comes from a subclass-provided view binding rather than a layout
 * resource. The binding is valid from onCreateView until onDestroyView.
 */
package de.sellato.myposterapp.core.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import de.sellato.myposterapp.core.screen.navigation.NavigationFragment

abstract class ViewBindingNavigationFragment<VB : ViewBinding> : NavigationFragment() {

    private var _binding: VB? = null
    /**
     * Throws IllegalStateException when read outside the onCreateView to onDestroyView span.
     */
    val binding: VB
        get() {
            val currentBinding = _binding

            check(currentBinding != null) {
                "View binding was accessed before it was set."
            }

            return currentBinding
        }

    /**
     * The value 0 means no layout resource, because onCreateView inflates the view through
     * createViewBinding.
     */
    @LayoutRes
    override val layoutRes: Int = 0

    /**
     * Always returns the binding's root, so the return type is non-null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = createViewBinding(inflater, container)

        return binding.root
    }

    abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }
}
