/*
 * Lists clipart thumbnails in a RecyclerView, diffing items by equality and keying rows by clipart
 * id. Binding each row sets a click callback that reports the item's id. It loads the thumbnail
 * through Coil once the row is laid out. It also registers the row as a drag source of type
 * "clipart" that carries the id.
 */
package de.sellato.myposterapp.core.canvas

import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.databinding.CanvasClipartItemBinding
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartInfo
import de.sellato.myposterapp.core.ui.compose.imagePlaceholderDrawable
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.DragHelper
import de.sellato.myposterapp.core.util.getInflater
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.sizeDimen

class CanvasClipartsAdapter(
	private val imagePaths: ImagePaths,
) : ListAdapter<CanvasClipartInfo, RecyclerView.ViewHolder>(GenericDiffItemCallback { oldItem, newItem -> oldItem == newItem }) {

	var clickListener: ((Int) -> Unit)? = null

	init {
		// Stable ids come from getItemId, so clipart ids must be unique within the list for the
		// ids to stay stable.
		setHasStableIds(true)
	}

	override fun getItemId(position: Int) = getItem(position).id.toLong()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = parent.getInflater().inflate(R.layout.canvas_clipart_item, parent, false)
		return ViewHolder(CanvasClipartItemBinding.bind(view))
	}

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		viewHolder as ViewHolder

		val item = getItem(position)

		viewHolder.itemView.setOnClickListener {
			clickListener?.invoke(item.id)
		}

		with(viewHolder.binding.rootView) {
			// The path and request wait until the root view is laid out; both size the image with
			// selector_item_size_small, so the loaded thumbnail matches the slot.
			doOnLayout {
				val imagePath = imagePaths.canvasClipartThumbnail(item, it.context.getDimen(R.dimen.selector_item_size_small))
				context.imageLoader.enqueue(
					ImageRequest.Builder(context).apply {
						data(imagePath)
						target(this@with)
						sizeDimen(viewHolder.binding.root.context, R.dimen.selector_item_size_small, R.dimen.selector_item_size_small)
						placeholder(imagePlaceholderDrawable)
						crossfade(true)
					}.build()
				)
			}
		}

		// A new drag setup runs on every bind, so a recycled row drags the current item's id
		// rather than a previous one.
		DragHelper(
			itemView = viewHolder.itemView,
			title = item.id.toString(),
			dataName = item.id.toString(),
			dragType = "clipart",
		).setup(null)
	}

	class ViewHolder(val binding: CanvasClipartItemBinding) : RecyclerView.ViewHolder(binding.root)
}
