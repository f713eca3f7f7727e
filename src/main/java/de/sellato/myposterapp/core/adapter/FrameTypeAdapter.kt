/*
 * Shows frame types as image-and-name tiles in a RecyclerView and keeps each tile's selected look
 * in step with its Item. Item rows are matched by frameType alone, so a row whose selected flag
 * changes is still treated as the same row. Clicks and long clicks on either the image or the name
 * pass the holder's current adapter position to listeners the caller sets. Each bind also loads
 * the frame image through Picasso, using a placeholder chosen by position.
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
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.view.ShapeImageView

class FrameTypeAdapter(
	private val translations: Translations,
	private val imagePaths: ImagePaths,
	private val picasso: Picasso
) : ListAdapter<FrameTypeAdapter.Item, FrameTypeAdapter.ViewHolder>(
	GenericDiffItemCallback<Item> { item1, item2 -> item1.frameType == item2.frameType }
) {
	// Receives holder.adapterPosition at click time, which is RecyclerView.NO_POSITION (-1) if the
	// holder no longer maps to an item.
	var itemClickListener: ((Int) -> Unit)? = null
	var itemLongClickListener: ((Int) -> Unit)? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sushi_item, parent, false))
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val item = getItem(position)
		val imageView = holder.itemView.findViewById<ShapeImageView>(R.id.image)
		val nameView = holder.itemView.findViewById<TextView>(R.id.name)

		// Listeners are set again on every bind because holders are recycled, so each closure must
		// point at the holder now shown.
		imageView.setOnClickListener { itemClickListener?.invoke(holder.adapterPosition) }
		nameView.setOnClickListener { itemClickListener?.invoke(holder.adapterPosition) }
		// Long clicks are only consumed when a listener is set
		imageView.setOnLongClickListener {
			itemLongClickListener?.invoke(holder.adapterPosition)
			itemLongClickListener != null
		}
		nameView.setOnLongClickListener {
			itemLongClickListener?.invoke(holder.adapterPosition)
			itemLongClickListener != null
		}

		nameView.text = translations.name(item.frameType)

		// The image path is built for the sushi_item_size dimension and then resized to that same
		// square, so the request matches the tile size.
		picasso.load(imagePaths.productDimen(item.frameType.type, R.dimen.sushi_item_size))
			.resizeDimen(R.dimen.sushi_item_size, R.dimen.sushi_item_size)
			.placeholder(getPlaceholderResId(position))
			.intoWithShimmer(imageView)

		// Selection is set on every bind so a recycled holder never keeps the previous item's
		// highlight.
		imageView.isSelected = item.selected
		nameView.setSelectedTextStyle(item.selected)
	}

	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

	data class Item(
		val frameType: FrameType,
		val selected: Boolean
	)
}
