package de.sellato.myposterapp.core.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * This class offers a simple way to implement a list adapter. If your adapter only needs to be notified when the
 * list changes, use this class. It will only call [RecyclerView.Adapter.notifyDataSetChanged] if the lists differ,
 * and provide a [getItem] method to retrieve the items.
 *
 * @param T: The item type supplied to the adapter
 * @param VH: The ViewHolder type
 */
abstract class SimpleListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private var items = listOf<T>()

    override fun getItemCount() = items.size

    /**
     * Use this method to supply your list to the adapter.
     *
     * @param list: The list that should be displayed by the adapter. If it is the same as before, nothing will happen.
     */
    fun submitList(list: List<T>) {
        // Lists are compared by content, so resubmitting equal items, or the same list instance
        // after changing it in place, triggers no update.
        if (items != list) {
            items = list
            // Rebinds every row, with no per-item animations.
            notifyDataSetChanged()
        }
    }

    protected fun getItem(position: Int) = items[position]
}
