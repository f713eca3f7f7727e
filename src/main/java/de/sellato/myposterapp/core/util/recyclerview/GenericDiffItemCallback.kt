/*
 * Adapts DiffUtil to any type: item identity uses the supplied predicate, which defaults to
 * equals, while content sameness always uses equals.
 */
package de.sellato.myposterapp.core.util.recyclerview

import androidx.recyclerview.widget.DiffUtil

class GenericDiffItemCallback<T : Any>(private val areItemsIdentical: ((T, T) -> Boolean) = { oldItem: T, newItem: T ->
    oldItem == newItem
}) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T) = areItemsIdentical(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
