/*
 * Shows a single-type list of language rows, each with a name and a selection tick. Taps are
 * reported as the language code through itemClickListener. Rows are matched during list updates by
 * the DiffUtil callback passed in.
 */
package de.sellato.myposterapp.feature.more.localeselection

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.databinding.LanguageSelectionItemBinding

class LanguageSelectionAdapter(callback: DiffUtil.ItemCallback<LanguageSelectionAdapter.Item>) :
    ListAdapter<LanguageSelectionAdapter.Item, RecyclerView.ViewHolder>(callback) {
    var itemClickListener: ((languageCode: String) -> Unit)? = null

    /**
     * Derives a Long id from the hash of the language code. RecyclerView only consults this when
     * stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).languageCode.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        val item = getItem(position)
        // Every row uses the same holder, so no cast to a subtype is needed.
        val binding = holder.binding

        binding.root.setOnClickListener {
            itemClickListener?.invoke(item.languageCode)
        }
        // languageName is nullable, and a null name leaves the text view blank.
        binding.languageName.text = item.languageName
        binding.selectedIcon.visibility = if (item.isSelected) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LanguageSelectionItemBinding.inflate(parent.getInflater(), parent, false),
        )
    }

    data class Item(
        val languageCode: String,
        val languageName: String?,
        val isSelected: Boolean,
    )

    class ViewHolder(val binding: LanguageSelectionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
