/*
 * Shows the collage format groups as tiles in a RecyclerView, with the selected one highlighted.
 * Binding sets each tile's label and shape aspect ratio from its Item. Taps are passed to
 * onClickListener. Items whose groups share a type count as the same item when lists are diffed.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.collage.CollageFormatGroup
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.collage.databinding.CollageFormatGroupsItemsBinding

class CollageFormatGroupAdapter(private val translations: Translations) : ListAdapter<CollageFormatGroupAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { old, new -> old.formatGroup.type == new.formatGroup.type }
) {
    // Read when a tap happens, not at bind time, so assigning it after binding still takes effect;
    // while null, taps do nothing.
    var onClickListener: ((CollageFormatGroup) -> Unit)? = null
    // One instance reused by every bind; it is re-cloned from each root before changing it.
    private val constraintSet = ConstraintSet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CollageFormatGroupsItemsBinding.inflate(parent.inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates this ViewHolder, so the cast holds.
        holder as ViewHolder

        val item = getItem(position)

        val binding = holder.binding

        binding.root.isSelected = item.selected
        binding.root.setOnClickListener {
            onClickListener?.invoke(item.formatGroup)
        }

        // The "square" type is shown as the "1:1" format name; every other type is translated as
        // it stands.
        binding.name.text = if (item.formatGroup.type == "square") translations.formatGroup("1:1", false) else translations.formatGroup(item.formatGroup.type, false)

        // Copies the tile's current constraints, changes only the shape's ratio, then writes them
        // back. For example, aspectRatio 1.5 gives the ratio string "1.5".
        constraintSet.clone(binding.root)
        constraintSet.setDimensionRatio(R.id.shape, item.formatGroup.aspectRatio.toString())
        constraintSet.applyTo(binding.root)
    }

    data class Item(
        val formatGroup: CollageFormatGroup,
        val selected: Boolean
    )

    private class ViewHolder(
        val binding: CollageFormatGroupsItemsBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
