/*
 * Submits a list and, once the adapter has committed it, runs the callback only if the owner's
 * isActive is true.
 */
package de.sellato.myposterapp.core.ui.util

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.core.common.util.functions.isActive

fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.submitList(
  owner: LifecycleOwner,
  list: List<T>,
  commitCallback: () -> Unit
) {
  this.submitList(
    list
  ) {
    if (owner.isActive) {
      commitCallback.invoke()
    }
  }
}
