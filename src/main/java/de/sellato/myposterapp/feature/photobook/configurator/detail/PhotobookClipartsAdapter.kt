/*
 * Shows clipart thumbnails in a list and reports taps through clickListener as clipart ids, not
 * adapter positions. Each bind attaches a fresh click handler and a DragHelper, and starts a
 * Picasso load only once the item view has been laid out. Items are diffed with the equality
 * lambda passed to GenericDiffItemCallback.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookClipart
import de.sellato.myposterapp.core.util.DragHelper
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.feature.photobook.R

class PhotobookClipartsAdapter(
    private val imagePaths: ImagePaths,
    private val picasso: Picasso
) : ListAdapter<PhotobookClipart, PhotobookClipartsAdapter.ViewHolder>(
    GenericDiffItemCallback { old, new -> old == new }
) {
    // Null means taps are ignored. The Int passed in is the clipart id.
    var clickListener: ((Int) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.photobook_clipart_item, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val clipart = getItem(position)

        // The handler is set again on every bind, so a recycled view reports the id of the clipart
        // now bound to it.
        holder.itemView.setOnClickListener { clickListener?.invoke(clipart.id) }

        // The image load waits until the view has a layout; if the view is already laid out, the
        // block runs at once.
        holder.itemView.doOnLayout {
            picasso.load(imagePaths.photobookClipartThumbnail(clipart, it.context.getDimen(R.dimen.selector_item_size_small)))
                .resizeDimen(R.dimen.selector_item_size_small, R.dimen.selector_item_size_small)
                .placeholder(position.getPlaceholderResId())
                .into(holder.itemView as ImageView)
        }

        // A new DragHelper is created on each bind, keyed by the clipart id as text together with
        // the "clipart" label.
        DragHelper(holder.itemView, clipart.id.toString(), "clipart").setup {}
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
