/*
 * Lets DiffUtil match items with a caller-supplied identity check, while contents count as
 * unchanged only when equals returns true.
 */
package de.sellato.myposterapp.core.ui.view.util.recyclerview

import androidx.recyclerview.widget.DiffUtil

class GenericDiffItemCallback<T>(
        private val areItemsIdentical: (oldItem: T, newItem: T) -> Boolean
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = areItemsIdentical(oldItem, newItem)
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem
}
