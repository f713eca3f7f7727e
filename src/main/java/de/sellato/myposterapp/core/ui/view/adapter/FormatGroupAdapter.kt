/*
 * Shows the format choices in a RecyclerView: fixed format groups drawn as a shape with the
 * group's aspect ratio, plus the custom format group and custom format entries, which share a
 * second layout. Rows are diffed by their Item id. getItemViewType and onCreateViewHolder pick the
 * layout, and onBindViewHolder casts the holder back to the matching subclass. Clicks go to the
 * three nullable listener properties, which are read only when a click happens, so they can be
 * assigned at any time.
 */
package de.sellato.myposterapp.core.ui.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup
import de.sellato.myposterapp.core.ui.databinding.FormatGroupItemBinding
import de.sellato.myposterapp.core.ui.databinding.SpecialFormatGroupItemBinding
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.adapter.FormatGroupAdapter.Item.CustomFormatGroupItem
import de.sellato.myposterapp.core.ui.view.adapter.FormatGroupAdapter.Item.CustomFormatItem
import de.sellato.myposterapp.core.ui.view.adapter.FormatGroupAdapter.Item.FormatGroupItem
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import java.math.BigInteger
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class FormatGroupAdapter(
    private val translations: Translations
) : ListAdapter<FormatGroupAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { old, new -> old.id == new.id }
) {
    // Shared by every bind. Each use clones the row's layout first, so constraints left over from
    // an earlier row are overwritten before applyTo.
    private val constraintSet = ConstraintSet()

    var defaultFormatGroupClickListener: ((FormatGroup) -> Unit)? = null
    var customFormatClickListener: (() -> Unit)? = null
    var customFormatGroupClickListener: (() -> Unit)? = null

    // View type 0 gets the format group layout. Type 1, or any other value, gets the special
    // layout in onCreateViewHolder, so both custom item kinds share it.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is FormatGroupItem -> 0
        is CustomFormatGroupItem, is CustomFormatItem -> 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ViewHolder.FormatGroup(
                FormatGroupItemBinding.inflate(parent.getInflater(), parent, false)
            )
            else -> ViewHolder.SpecialFormatGroup(
                SpecialFormatGroupItemBinding.inflate(
                    parent.getInflater(), parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter creates is a ViewHolder subclass, so this cast holds for its
        // own rows.
        holder as ViewHolder
        val item = getItem(position)
        with(holder) {
            // Selection is set on every bind, so a recycled row does not keep the selected state
            // of its previous item.
            itemView.isSelected = item.isSelected
            when (item) {
                is FormatGroupItem -> {
                    this as ViewHolder.FormatGroup
                    with(itemView) {
                        // A new listener is set on each bind, replacing the old one, so a recycled
                        // row reports its current item.
                        setOnClickListener {
                            defaultFormatGroupClickListener?.invoke(item.formatGroup)
                        }
                        with(constraintSet) {
                            val aspectRatio =
                                when {
                                    // Flipping inverts the ratio, e.g. 1.5 becomes about 0.6667.
                                    item.flipped -> 1f / item.formatGroup.aspectRatio
                                    else -> item.formatGroup.aspectRatio
                                }
                            // The root of the format group item layout must be a ConstraintLayout,
                            // otherwise this cast throws.
                            val layout = itemView as ConstraintLayout
                            clone(layout)
                            // The shape view's ratio is given as one float string such as "1.5",
                            // which ConstraintLayout reads as width divided by height.
                            setDimensionRatio(R.id.shape, "$aspectRatio")
                            applyTo(layout)
                        }
                    }
                    binding.name.text = translations.formatGroup(
                        item.formatGroup.type, item.flipped
                    )
                }
                is CustomFormatGroupItem -> {
                    this as ViewHolder.SpecialFormatGroup
                    with(itemView) {
                        setOnClickListener { customFormatGroupClickListener?.invoke() }
                    }
                    with(binding) {
                        specialFormatGroupIcon.setImageResource(
                            R.drawable.ic_crop_free_black_24dp
                        )
                        val text = when {
                            // Without a chosen group, only the free-flow label is shown, with no
                            // ratio line.
                            item.formatGroup == null -> translations["configurator.format.freeflow"]
                            else -> {
                                // Aspect ratio in tenths, reduced to a fraction like "3:2"
                                val numerator =
                                    BigInteger.valueOf((item.formatGroup.aspectRatio * 10).roundToLong())
                                // Example: aspectRatio 1.5 gives numerator 15 and gcd(15, 10) = 5,
                                // so the result is "3:2". A ratio of 1.333 rounds to 13, which
                                // shares no factor with 10, so the result is "13:10".
                                val divisor = BigInteger.valueOf(10L)
                                // The gcd is kept as a float so that each division can be rounded
                                // separately.
                                val gcd = numerator.gcd(divisor).toFloat()
                                val ratio = "${(numerator.toInt() / gcd).roundToInt()}:${
                                    (divisor.toInt() / gcd).roundToInt()
                                }"
                                "${translations["configurator.format.freeflow"]}\n$ratio"
                            }
                        }
                        specialFormatGroupName.text = text
                    }
                }
                is CustomFormatItem -> {
                    this as ViewHolder.SpecialFormatGroup
                    with(itemView) {
                        setOnClickListener { customFormatClickListener?.invoke() }
                    }
                    with(binding) {
                        specialFormatGroupIcon.setImageResource(R.drawable.ic_aspect_ratio_black_24dp)
                        specialFormatGroupName.text = when {
                            // Without a chosen format, a generic image label is shown. Otherwise
                            // the name is translated with the flipped orientation taken into
                            // account.
                            item.format == null -> translations["configurator.format.image"]
                            else -> translations.name(
                                item.format, item.flipped
                            )
                        }
                    }
                }
            }
        }
    }

    // Each subclass holds the binding of one layout, and onBindViewHolder casts to the subclass
    // that matches the item's view type.
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class FormatGroup(val binding: FormatGroupItemBinding) : ViewHolder(binding.root)
        class SpecialFormatGroup(val binding: SpecialFormatGroupItemBinding) : ViewHolder(binding.root)
    }

    // The two custom rows have fixed ids, so each appears at most once per list. Format group rows
    // use their group type as the id, so groups with the same type are treated as the same row
    // when diffing.
    sealed class Item(val id: String, open val isSelected: Boolean) {
        data class CustomFormatItem(val format: Format?, val flipped: Boolean, override val isSelected: Boolean) : Item("custom-format", isSelected)
        data class CustomFormatGroupItem(val formatGroup: FormatGroup?, val flipped: Boolean, override val isSelected: Boolean) : Item("custom", isSelected)
        data class FormatGroupItem(
            val formatGroup: FormatGroup, val flipped: Boolean, override val isSelected: Boolean
        ) : Item(formatGroup.type, isSelected)
    }
}
