/*
 * Binds gallery Items, each an id and an image URL, to plain ImageView cells that only display
 * pictures. Items come from BaseGalleryAdapter through getItem. Each bind enqueues a Coil request
 * that fills the view's measured size and shows the placeholder both while loading and when
 * loading fails.
 */
package de.sellato.myposterapp.core.ui.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.databinding.ImageGalleryItemBinding
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable

class GalleryAdapter : BaseGalleryAdapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast requires the layout's root to be an ImageView, since the binding is built
        // directly from that view.
        val view =
            parent.inflater.inflate(R.layout.image_gallery_item, parent, false) as ImageView
        val binding = ImageGalleryItemBinding(view)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = getItem(position)

        with(viewHolder.binding) {
            with(root) {
                Coil.imageLoader(root.context)
                    .enqueue(
                        ImageRequest.Builder(root.context)
                            .data(item.imageUrl)
                            .target(root)
                            .size(ViewSizeResolver(root))
                            .scale(Scale.FILL)
                            .placeholder(imagePlaceholderDrawable)
                            .error(imagePlaceholderDrawable)
                            .crossfade(true)
                            .build()
                    )

                // Android's setOnClickListener marks a view clickable even when passed null, so
                // isClickable is cleared after it; swapping these two lines would leave the image
                // clickable.
                setOnClickListener(null)
                isClickable = false
            }
        }
    }

    data class Item(override val id: Long, override val imageUrl: String) :
        BaseGalleryAdapter.Item

    class ViewHolder(val binding: ImageGalleryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
