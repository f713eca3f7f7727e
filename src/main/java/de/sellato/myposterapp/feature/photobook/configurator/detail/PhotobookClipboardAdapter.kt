/*
 * Binds a list of Image items to clipboard thumbnails, treating two items as the same when their
 * instanceId matches. Each bound row loads its picture through Picasso, and it reports
 * remove-button taps and drag starts through two optional callbacks. The host assigns those
 * callbacks before binding.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.util.DragHelper
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.feature.photobook.R
import kotlinx.android.synthetic.main.photobook_clipboard_item.view.*

class PhotobookClipboardAdapter(private val imageStorage: ImageStorage, private val picasso: Picasso) :
    ListAdapter<Image, PhotobookClipboardAdapter.ViewHolder>(
        GenericDiffItemCallback({ old, new ->
            old.instanceId == new.instanceId
        })
    ) {

    // Receives holder.adapterPosition, which is read at tap time rather than taken from the bound
    // position, so the index stays current after items shift without a rebind.
    var clickListener: ((position: Int) -> Unit)? = null
    var imageDragStartedListener: (() -> Unit)? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.photobook_clipboard_item, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = getItem(position)

        holder.itemView.removeButton.setOnClickListener {
            clickListener?.invoke(holder.adapterPosition)
        }

        // The storage URL is resized to the small selector dimension on both sides and
        // center-cropped. The placeholder is chosen from the bound position.
        picasso.load(imageStorage.getImageUrl(image))
            .resizeDimen(R.dimen.selector_item_size_small, R.dimen.selector_item_size_small)
            .centerCrop()
            .placeholder(position.getPlaceholderResId())
            .intoWithShimmer(holder.itemView.imageView)

        // The fragment's drag listener accepts only drags whose first MIME type is "image", and it
        // reads the clip label as an instanceId.
        DragHelper(holder.itemView.imageView, image.instanceId, "image").setup {
            imageDragStartedListener?.invoke()
        }
    }
}
