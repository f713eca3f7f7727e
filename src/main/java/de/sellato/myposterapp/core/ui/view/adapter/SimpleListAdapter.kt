/*
 * A base RecyclerView adapter whose item count always follows the items list. Subclasses supply
 * view creation and binding.
 */
package de.sellato.myposterapp.core.ui.view.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class SimpleListAdapter<T, VH : RecyclerView.ViewHolder?> :
    RecyclerView.Adapter<VH?>() {

    var items = listOf<T>()

    final override fun getItemCount(): Int =
        items.size
}
