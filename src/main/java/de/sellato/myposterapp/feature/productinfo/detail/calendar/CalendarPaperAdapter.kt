/*
 * Shows calendar paper options as selectable tiles, each with a remotely loaded image, a name, an
 * optional refinement badge and a selected state. The diff callback treats entries with the same
 * name as the same tile. Taps and long presses report the holder's adapter position to two
 * separate listeners. The adapter never changes isSelected itself, so the caller must submit a new
 * list for the highlight to move.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.feature.productinfo.databinding.CalendarPaperItemBinding

class CalendarPaperAdapter : ListAdapter<CalendarPaperAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback(
        areItemsIdentical = { old, new -> old.name == new.name }
    )) {

    var itemClickListener: ((Int) -> Unit)? = null
    // Long presses are consumed only while this is set; see the return value below.
    var itemLongClickListener: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        holder as ViewHolder

        holder.itemView.apply {
            // Passes the holder's current position at click time, not the position captured at bind time.
            setOnClickListener {
                val clickedPosition = holder.bindingAdapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) itemClickListener?.invoke(clickedPosition)
            }
            setOnLongClickListener {
                val clickedPosition = holder.bindingAdapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) itemLongClickListener?.invoke(clickedPosition)
                // Returning true marks the long press as handled, so a normal click does not also
                // fire when the finger lifts. With no listener, false lets the event go on as a
                // plain click.
                itemLongClickListener != null
            }
            isSelected = item.isSelected
        }

        holder.binding.apply {
            // Each bind queues a fresh request on the shared Coil loader that targets this
            // ImageView. The placeholder shows until the image arrives, then the image crossfades
            // in. ViewSizeResolver sizes the decoded image to the view's measured size.
            val imageLoader = Coil.imageLoader(image.context)
            val request = ImageRequest.Builder(image.context)
                .data(item.imageUrl)
                .target(image)
                .size(ViewSizeResolver(image))
                .placeholder(imagePlaceholderDrawable)
                .crossfade(true)
                .build()
            imageLoader.enqueue(request)
            // isGone hides the badge completely when no refinement is available, so it takes no
            // layout space rather than leaving a blank gap.
            refinementBadge.isGone = !item.isRefinementAvailable
            name.text = item.name
            name.setSelectedTextStyle(item.isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CalendarPaperItemBinding.inflate(parent.getInflater(), parent, false))

    class ViewHolder(val binding: CalendarPaperItemBinding) : RecyclerView.ViewHolder(binding.root)

    data class Item(
        val imageUrl: String,
        val name: String,
        val isSelected: Boolean,
        val isRefinementAvailable: Boolean,
    )
}
