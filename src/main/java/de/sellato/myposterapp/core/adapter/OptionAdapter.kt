/*
 * Shows material options in a RecyclerView, each row with a translated name and a Picasso-loaded
 * square image. Callers submit a list of Item values and set the click listeners, which receive
 * the row position. Each row's selected flag drives both the image's selected state and the name's
 * text style.
 */
package de.sellato.myposterapp.core.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.MaterialOption
import de.sellato.myposterapp.core.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.ShapeImageView

class OptionAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths,
    private val picasso: Picasso
) : ListAdapter<OptionAdapter.Item, OptionAdapter.ViewHolder>(
    GenericDiffItemCallback { item1: Item, item2: Item -> item1.option.type == item2.option.type }
) {
    var itemClickListener: ((position: Int) -> Unit)? = null
    var itemLongClickListener: ((postition: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.sushi_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val image = holder.itemView.findViewById<ShapeImageView>(R.id.image)
        val name = holder.itemView.findViewById<TextView>(R.id.name)

        // The position is read when the click happens, not captured at bind time, so it stays
        // correct after rows move; it can be RecyclerView.NO_POSITION (-1) while the row is
        // detached.
        val onClickListener = View.OnClickListener { itemClickListener?.invoke(holder.adapterPosition) }
        image.setOnClickListener(onClickListener)
        name.setOnClickListener(onClickListener)

        val onLongClickListener = View.OnLongClickListener {
            itemLongClickListener?.invoke(holder.adapterPosition)
            // The long press is reported as handled only when a listener is set.
            itemLongClickListener != null
        }
        image.setOnLongClickListener(onLongClickListener)
        name.setOnLongClickListener(onLongClickListener)

        name.text = translations.name(item.option)

        picasso.load(imagePaths.productDimen(item.option.type, R.dimen.sushi_item_size))
            .resizeDimen(R.dimen.sushi_item_size, R.dimen.sushi_item_size)
            .placeholder(getPlaceholderResId(position))
            .intoWithShimmer(image)

        image.isSelected = item.selected
        name.setSelectedTextStyle(item.selected)
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item)
    data class Item(val option: MaterialOption, val selected: Boolean)
}
