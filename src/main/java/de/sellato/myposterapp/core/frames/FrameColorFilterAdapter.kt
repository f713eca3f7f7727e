/*
 * Shows frame colours as tappable swatches in a RecyclerView, each with a translated name and a
 * colour or drawable image. setItems replaces the whole list and redraws every row, while
 * setSelectedItem stores the chosen colour and redraws only the rows of the old and new selection.
 * onBindViewHolder compares each item with the stored selection to style its label and image. Taps
 * on either view only pass the item to itemClickListener, so the caller must call setSelectedItem
 * for the highlight to move.
 */
package de.sellato.myposterapp.core.frames

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.FrameColor
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.setSelectedTextStyle
import de.sellato.myposterapp.core.view.ShapeImageView
import java.util.Locale

class FrameColorFilterAdapter(private val translations: Translations) : RecyclerView.Adapter<FrameColorFilterAdapter.ViewHolder>() {
    private var items = listOf<FrameColor>()

    private var selectedItem: FrameColor? = null

    var itemClickListener: ((FrameColor) -> Unit)? = null

    /**
     * Replaces the list without diffing, so every row is rebound; the stored selection is kept
     * even if the new list no longer contains it.
     */
    fun setItems(value: List<FrameColor>) {
        items = value

        notifyDataSetChanged()
    }

    fun setSelectedItem(selectedItem: FrameColor?) {
        // Both positions are looked up before the field changes; indexOf gives -1 for null or
        // absent items, which the checks below skip. Moving from index 1 to index 3 rebinds just
        // rows 1 and 3.
        val oldPosition = items.indexOf(this.selectedItem)
        val newPosition = items.indexOf(selectedItem)

        this.selectedItem = selectedItem

        if (oldPosition != -1) notifyItemChanged(oldPosition)
        if (newPosition != -1) notifyItemChanged(newPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sushi_item_small, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val nameView = holder.itemView.findViewById<TextView>(R.id.name)
        val imageView = holder.itemView.findViewById<ShapeImageView>(R.id.image)

        // The listener property is read at click time, so assigning a new itemClickListener takes
        // effect without rebinding rows.
        nameView.setOnClickListener { itemClickListener?.invoke(item) }
        imageView.setOnClickListener { itemClickListener?.invoke(item) }

        val isSelected = item == selectedItem

        // The key comes from the enum name lower-cased with Locale.ROOT, so BLACK always yields
        // "configurator.frameFilter.black", whatever the device locale.
        nameView.text = translations.get("configurator.frameFilter.${item.name.toLowerCase(Locale.ROOT)}")
        nameView.setSelectedTextStyle(isSelected)
        imageView.isSelected = isSelected

        // Each FrameColor constant has a branch, so this when needs no else; only COLORFUL uses a
        // drawable resource instead of a flat colour, and ResourcesCompat.getDrawable may return
        // null.
        val drawable: Drawable? = when (item) {
            FrameColor.WHITE -> ColorDrawable(ContextCompat.getColor(imageView.context, R.color.frame_filter_white))
            FrameColor.BLACK -> ColorDrawable(ContextCompat.getColor(imageView.context, R.color.frame_filter_black))
            FrameColor.WOODEN -> ColorDrawable(ContextCompat.getColor(imageView.context, R.color.frame_filter_wooden))
            FrameColor.METALLIC -> ColorDrawable(ContextCompat.getColor(imageView.context, R.color.frame_filter_metallic))
            FrameColor.COLORFUL -> ResourcesCompat.getDrawable(imageView.resources, R.drawable.frame_filter_colorful, null)
        }

        imageView.setImageDrawable(drawable)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
