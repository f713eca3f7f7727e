/*
 * Base bottom sheet that keeps a view binding from onCreateView until onDestroyView. Subclasses
 * supply the binding through createViewBinding.
 */
package de.sellato.myposterapp.core.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class ViewBindingBaseBottomSheetDialogFragment<VB : ViewBinding> : BaseBottomSheetDialogFragment() {

    private var _binding: VB? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    val binding: VB
        get() {
            val currentBinding = _binding

            check(currentBinding != null) {
                "View binding was accessed before it was set."
            }

            return currentBinding
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = createViewBinding(inflater, container)

        return binding.root
    }

    abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // itself stays alive.
        _binding = null
    }
}
