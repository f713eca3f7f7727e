/*
 * Shows a country list in a RecyclerView, mixing selectable country rows with blank spacer rows.
 * getItemViewType maps each sealed Item subtype to a view type, and onCreateViewHolder builds the
 * matching holder for that type. onBindViewHolder fills each country row with a flag, a name and a
 * selection tick, and leaves spacers untouched. Taps are passed on as the country code to
 * itemClickListener, which the owner sets after construction.
 */
package de.sellato.myposterapp.feature.more.localeselection

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.databinding.CountrySelectionItemBinding

class CountrySelectionAdapter(callback: DiffUtil.ItemCallback<CountrySelectionAdapter.Item>) :
    ListAdapter<CountrySelectionAdapter.Item, RecyclerView.ViewHolder>(callback) {
    /**
     * The listener is read when a row is tapped, not when it is bound, so setting or replacing it
     * later also affects rows already on screen. While it is null, taps do nothing.
     */
    var itemClickListener: ((countryCode: String) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.Country -> TYPE_ITEM
            is Item.Space -> TYPE_SPACE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Fails at once for any holder that this adapter did not create.
        holder as ViewHolder

        val item = getItem(position)

        when (item) {
            is Item.Country -> {
                val binding = (holder as ViewHolder.Country).binding

                // Reassigned on every bind because holders are recycled across positions. The
                // lambda captures this position's country code.
                binding.root.setOnClickListener {
                    itemClickListener?.invoke(item.countryCode)
                }
                // GB is shown with the international icon instead of its flag
                val flagIconResId = if (item.countryCode == GB_COUNTRY_CODE) {
                    R.drawable.ic_international
                } else {
                    getCountryIconResId(binding.root.resources, item.countryCode)
                }
                binding.countryFlagIcon.setImageResource(flagIconResId)
                binding.countryName.text = item.countryName
                // GONE takes the tick out of the layout pass for unselected rows.
                binding.selectedIcon.visibility = if (item.isSelected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            is Item.Space -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM ->
                ViewHolder.Country(
                    CountrySelectionItemBinding.inflate(
                        parent.getInflater(),
                        parent,
                        false,
                    ),
                )
            else ->
                ViewHolder.Space(
                    Space(parent.context).apply {
                        // A spacer is an empty Space view with a fixed height of R.dimen.three.
                        // Any view type other than TYPE_ITEM ends up here, and spacers have no
                        // binding to fill.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            context.getDimen(R.dimen.three),
                        )
                    },
                )
        }
    }

    sealed class Item {
        abstract val id: String

        data class Country(
            val countryCode: String,
            val countryName: String,
            val isSelected: Boolean,
        ) : Item() {
            override val id: String
                get() = countryCode
        }

        /**
         * Because of the default id "1", spacers created without an explicit id all share the same
         * id.
         */
        data class Space(override val id: String = "1") : Item()
    }

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Country(val binding: CountrySelectionItemBinding) : ViewHolder(binding.root)

        class Space(view: View) : ViewHolder(view)
    }

    private companion object {
        const val TYPE_ITEM = 1
        const val TYPE_SPACE = 2

        const val GB_COUNTRY_CODE = "GB"
    }
}
