package de.sellato.myposterapp.core.util.extension

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Submits [list] and runs [commitCallback] only if [lifecycleOwner] is still
 * at least started once the list has been committed.
 */
fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.submitList(
    lifecycleOwner: LifecycleOwner,
    list: List<T>?,
    commitCallback: () -> Unit
) {
    submitList(list) {
        // Diffing is asynchronous, so by commit time the screen may have been stopped or
        // destroyed.
        if (lifecycleOwner.isActive) {
            commitCallback()
        }
    }
}
