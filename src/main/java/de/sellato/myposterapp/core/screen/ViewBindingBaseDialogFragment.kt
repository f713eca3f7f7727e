/*
 * Base dialog that inflates its view binding while the dialog builder is being set up and hands
 * the binding's root to the builder as the dialog content. onViewBindingCreated runs once that
 * root has been laid out. The binding is cleared in onDestroyView.
 */
package de.sellato.myposterapp.core.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.google.android.material.dialog.MaterialAlertDialogBuilder

abstract class ViewBindingBaseDialogFragment<VB : ViewBinding> : BaseDialogFragment() {

    private var _binding: VB? = null
    /**
     * Throws IllegalStateException outside the span from handleDialogBuilder to onDestroyView.
     */
    val binding: VB
        get() {
            val currentBinding = _binding

            check(currentBinding != null) {
                "View binding was accessed before it was set."
            }

            return currentBinding
        }

    override fun handleDialogBuilder(
        savedInstanceState: Bundle?,
        builder: MaterialAlertDialogBuilder,
    ) {
        super.handleDialogBuilder(savedInstanceState, builder)

        val inflater = layoutInflater

        // The parent is null because no container exists yet, so the dialog decides how the root
        // is placed.
        _binding = createViewBinding(inflater, null)
        builder.setView(binding.root)

        val root = binding.root

        // If the root is already laid out with no layout pending, the callback runs at once.
        // Otherwise it waits for the next layout pass.
        if (root.isLaidOut && !root.isLayoutRequested) {
            onViewBindingCreated()
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself first, so onViewBindingCreated runs only once
                    // even if the layout changes again later.
                    view.removeOnLayoutChangeListener(this)
                    onViewBindingCreated()
                }
            })
        }
    }

    abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    open fun onViewBindingCreated() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }
}
