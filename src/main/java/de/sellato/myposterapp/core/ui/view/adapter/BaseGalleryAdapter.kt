/*
 * Gives gallery adapters one item shape, a numeric id plus an optional image URL, and the diff
 * callback ListAdapter uses to match old and new lists.
 */
package de.sellato.myposterapp.core.ui.view.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class BaseGalleryAdapter<VH: RecyclerView.ViewHolder>(
) : ListAdapter<BaseGalleryAdapter.Item, VH>(
    DiffItemCallback
) {
    interface Item {
        val id: Long
        val imageUrl: String?
    }

    object DiffItemCallback : DiffUtil.ItemCallback<Item>() {
        /**
         * The same id with a changed imageUrl, including a change to or from null, counts as
         * changed content, so that row is rebound.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem.id == newItem.id && oldItem.imageUrl == newItem.imageUrl
        }

        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
