/*
 * Shows material options in a RecyclerView, each as a product image with a translated name, and
 * reports taps and long presses by adapter position. The list is diffed with a lambda that
 * compares only option.type, so Items of the same type that differ only in selected count as one
 * entry. Each bind wires both views to the same handlers, sets the text, queues a Coil image load
 * and applies the selected state.
 */
package de.sellato.myposterapp.core.ui.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.ui.databinding.SushiItemBinding
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class OptionAdapter(
    val translations: Translations,
    val imagePaths: ImagePaths
) : ListAdapter<OptionAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { oldItem, newItem ->
        oldItem.option.type == newItem.option.type
    }
) {

    // Receives the position of a tapped image or name; it is read at click time, so assigning it
    // after binding still takes effect.
    var itemClickListener: ((Int) -> Unit)? = null
    var itemLongClickListener: ((Int) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SushiItemBinding.inflate(parent.getInflater(), parent)
        return ViewHolder(binding.rootView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val item = getItem(position)
        holder.itemView.apply {
            val image = findViewById<ShapeImageView>(R.id.image)
            val name = findViewById<TextView>(R.id.name)
            // Image and name share one handler, so a tap on either reports the same position.
            val imageClick: (View) -> Unit = { _: View ->
                itemClickListener?.invoke(holder.bindingAdapterPosition)
            }
            // Returns true only when a long-click listener is set, so otherwise the long press is
            // left unconsumed.
            val longClick = { _: View ->
                itemLongClickListener?.invoke(holder.bindingAdapterPosition)
                itemLongClickListener != null
            }
            image.setOnClickListener(imageClick)
            name.setOnClickListener(imageClick)
            image.setOnLongClickListener(longClick)
            name.setOnLongClickListener(longClick)
            name.text = translations.name(item.option)
            // The URL comes from the option type alone, so options of the same type load the same
            // image.
            val imageUrl = imagePaths.product(item.option.type)
            val loader = Coil.imageLoader(image.context)
            // ViewSizeResolver sizes the image to the measured view; the placeholder shows until
            // the load finishes, then crossfades.
            val request = ImageRequest.Builder(image.context)
                .data(imageUrl)
                .target(image)
                .size(ViewSizeResolver(image))
                .placeholder(imagePlaceholderDrawable)
                .crossfade(true)
                .build()
            loader.enqueue(request)
            // Set on every bind so a recycled view does not keep the previous item's selection.
            image.isSelected = item.selected
            name.setSelectedTextStyle(item.selected)
        }
    }

    data class Item(
        val option: MaterialOption,
        val selected: Boolean
    )
}
