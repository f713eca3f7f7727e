/*
 * Binds a list of frame-color filter entries to small item views. Each view shows a translated
 * label and a color swatch or drawable, and marks the entry's selected state on both. Taps on the
 * label or the image are passed to itemClickListener with that entry's FrameColor. The list is
 * diffed by a callback that compares frameColor alone.
 */
package de.sellato.myposterapp.framesoverview

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.FrameColor
import de.sellato.myposterapp.core.ui.databinding.SushiItemSmallBinding
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations

class FrameColorFilterAdapter(
    private val translations: Translations,
) :
    ListAdapter<FrameColorFilterAdapter.Item, FrameColorFilterAdapter.ViewHolder>(
        GenericDiffItemCallback { oldItem, newItem -> oldItem.frameColor == newItem.frameColor }) {
    // Read when a tap happens, not at bind time, so it can be assigned after items are bound;
    // while it is null, taps do nothing.
    var itemClickListener: ((frameColor: FrameColor) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SushiItemSmallBinding.inflate(parent.getInflater(), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding

        val item = getItem(position)
        val frameColor = item.frameColor

        // Listeners are set again on every bind, so a recycled holder reports the color of the
        // item it now shows.
        binding.name.setOnClickListener {
            itemClickListener?.invoke(frameColor)
        }
        binding.image.setOnClickListener {
            itemClickListener?.invoke(frameColor)
        }

        // The key is built from the lowercased enum name; for example, WOODEN gives
        // "configurator.frameFilter.wooden".
        binding.name.text = translations.get("configurator.frameFilter.${frameColor.name.lowercase()}")
        binding.name.setSelectedTextStyle(item.selected)
        binding.image.isSelected = item.selected

        // The when covers every FrameColor, so a new constant needs its own branch here. Four
        // colors become flat ColorDrawables from color resources. COLORFUL loads a drawable
        // resource, which can be null and then leaves the image empty.
        val drawable = when (frameColor) {
            FrameColor.BLACK -> ColorDrawable(ContextCompat.getColor(binding.image.context, R.color.frame_filter_black))
            FrameColor.WHITE -> ColorDrawable(ContextCompat.getColor(binding.image.context, R.color.frame_filter_white))
            FrameColor.WOODEN -> ColorDrawable(ContextCompat.getColor(binding.image.context, R.color.frame_filter_wooden))
            FrameColor.METALLIC -> ColorDrawable(ContextCompat.getColor(binding.image.context, R.color.frame_filter_metallic))
            FrameColor.COLORFUL -> ContextCompat.getDrawable(binding.image.context, R.drawable.frame_filter_colorful)
        }

        binding.image.setImageDrawable(drawable)
    }

    class ViewHolder(val binding: SushiItemSmallBinding) : RecyclerView.ViewHolder(binding.root)

    // One row of the list; selected controls both the label's text style and the image's selected
    // state.
    data class Item(
        val frameColor: FrameColor,
        val selected: Boolean,
    )
}
