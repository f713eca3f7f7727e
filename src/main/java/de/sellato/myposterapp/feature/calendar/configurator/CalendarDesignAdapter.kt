/*
 * Shows canvas layouts as a horizontal strip of thumbnails, grouped under sticky headers keyed by
 * each design's slot count. The list is diffed by design id, and the header id, header text and
 * row binding all read the same item at the given position. Each row binding sets the image view
 * to the fixed item height while keeping the canvas aspect ratio, then loads a width-matched
 * thumbnail with Coil. The same binding marks the selected row and shows its shuffle button. Row
 * clicks are handed to itemClickListener with the bound design.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.canvas.CanvasLayout
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.recyclerview.StickyHeaderAdapter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.inflate
import kotlin.math.roundToInt

class CalendarDesignAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths
) : ListAdapter<CalendarDesignAdapter.Item, CalendarDesignAdapter.ViewHolder>(
        GenericDiffItemCallback { oldItem, newItem -> oldItem.design.id == newItem.design.id }
), StickyHeaderAdapter {
    // Read at click time, so it can be assigned after binding; while it is null, clicks do
    // nothing.
    var itemClickListener: ((design: CanvasLayout) -> Unit)? = null

    override fun getHeaderId(adapterPosition: Int): Long {
        // Items with equal slot counts get equal header ids, e.g. every three-slot design yields
        // header id 3.
        return getItem(adapterPosition).design.slotCount.toLong()
    }

    override fun onBindHeaderViewHolder(viewHolder: StickyHeaderAdapter.ViewHolder, adapterPosition: Int) {
        val header = viewHolder.itemView as TextView
        val slotCount = getItem(adapterPosition).design.slotCount
        // The plural form is chosen by slotCount and its [NUMBER] placeholder is then filled with
        // the same count, so 2 slots gives the plural text with "2" in it.
        header.text = translations
                .quantityString(slotCount, "configurator.editPage.templateImages")
                .replace("[NUMBER]", slotCount.toString())
        viewHolder.minMarginStart = header.context.getDimen(R.dimen.two)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderAdapter.ViewHolder {
        return StickyHeaderAdapter.ViewHolder(parent.inflate(R.layout.canvas_design_sticky_header))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.canvas_design_item))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = getItem(position)

        val imageView = itemView.findViewById<ImageView>(R.id.imageView)

        // The lambda captures the item bound here, so a recycled row always reports the design it
        // currently shows.
        itemView.setOnClickListener { itemClickListener?.invoke(item.design) }

        // Image dimensions
        val design = item.design
        // Canvas width and height are rounded to whole pixels before resizing. The target size
        // passes 0 as its width and the item height dimension as its height, and the width that
        // comes back is applied to the image view.
        val designSize = Size(design.canvas.width.roundToInt(), design.canvas.height.roundToInt())
        val targetHeight = itemView.context.bindDimen(R.dimen.canvas_design_item_height).value
        val resizedSize = ResizeHelpers.resizeToConstraint(designSize, Size(0, targetHeight))
        itemView.findViewById<ImageView>(R.id.imageView).updateLayoutParams<ViewGroup.LayoutParams> { width = resizedSize.width }

        // Load image
        val designImagePath = "${design.src}_designer-toolbar${imagePaths.getWidthSuffix(ImagePaths.CANVAS_LAYOUT_WIDTHS, resizedSize.width)}.jpg"
        // The path above joins the design source, a toolbar tag and a width suffix picked from
        // CANVAS_LAYOUT_WIDTHS for the resized width. The request is sized to the resized
        // dimensions, so the decoded bitmap matches the view it fills.
        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
                .data(designImagePath)
                .target(imageView)
                .size(resizedSize.width, resizedSize.height)
                .crossfade()
                .build()
        imageLoader.enqueue(request)

        // Design selection
        itemView.isSelected = item.isSelected

        // Shuffle button
        val shuffleButton = itemView.findViewById<FloatingActionButton>(R.id.shuffleButton)
        // The shuffle button is shown for the selected row. Unselected rows hide it with hide()
        // once attached, and otherwise set it to INVISIBLE directly.
        if (item.isSelected) {
            shuffleButton.show()
        } else {
            if (itemView.isAttachedToWindow) {
                shuffleButton.hide()
            } else {
                // Not attached to a window yet, so hide without animation
                shuffleButton.visibility = View.INVISIBLE
            }
        }
    }

    // Pairs a design with whether it is the current selection; the fragment builds these in
    // setData.
    data class Item(val design: CanvasLayout, val isSelected: Boolean)

    // Holds no cached views, so onBindViewHolder looks them up with findViewById on each bind.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
