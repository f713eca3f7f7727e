/*
 * Shows template option items as selectable rows in a RecyclerView. Each row has a headline based
 * on its position, a summary of images per page and page count, and a price. Rows are diffed by
 * page count, so two items with equal page counts count as the same row. Clicks only report an
 * adapter position, and the adapter just displays each item's selected flag as it was submitted.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookDensitySelectionItemBinding

class PhotobookTemplateOptionsAdapter(
    val priceFormatter: PriceFormatter,
    val translations: Translations
) :
    ListAdapter<PhotobookTemplateOptionsAdapter.Item, PhotobookTemplateOptionsAdapter.ViewHolder>(
        GenericDiffItemCallback(
            areItemsIdentical = { oldItem: Item, newItem: Item -> oldItem.pageCount == newItem.pageCount }
        )
    ) {
    // This listener receives the clicked row's current adapter position. While it is null, clicks
    // do nothing.
    var itemClickListener: ((Int) -> Unit)? = null

    data class Item(
        val minImagesPerPage: Int,
        val maxImagesPerPage: Int,
        val pageCount: Int,
        val price: Double?,
        val selected: Boolean
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            // The position is read when the click happens, so it stays current after the row moves
            // without a rebind. It can be RecyclerView.NO_POSITION while the row is being removed.
            rootView.setOnClickListener { itemClickListener?.invoke(holder.bindingAdapterPosition) }

            // The key comes from the position, not from the item. Position 0 reads
            // photobookLook.type1Headline, so reordering the list renames its rows.
            name.text = translations.get("photobookLook.type${position + 1}Headline")

            // MIN and MAX in the translated text are replaced by the item's range, for example 1
            // and 4.
            val imagePerPageString = Translations.format(
                translations.get("photobookLook.imagesPerPage"),
                arrayOf("MIN", "MAX"),
                arrayOf(item.minImagesPerPage, item.maxImagesPerPage)
            )
            val pageCountString = Translations.format(
                translations.get("photobookLook.pageCount"),
                arrayOf("NUMBER"),
                arrayOf(item.pageCount)
            )

            info.text = translations.verticalSeparator(imagePerPageString, pageCountString)

            // A null price shows the short price-updating text instead of an amount.
            price.text = item.price
                ?.let { priceFormatter.format(null, it) }
                ?: translations.get("common.priceUpdatingShort")

            rootView.isSelected = item.selected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = parent.getInflater()
        val binding = PhotobookDensitySelectionItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: PhotobookDensitySelectionItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)
}
