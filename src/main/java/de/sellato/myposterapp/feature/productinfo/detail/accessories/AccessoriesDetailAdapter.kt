/*
 * Shows each accessory as a card with a swipeable image gallery, page tabs, name, price,
 * description and an add-to-cart button. The outer list adapter hands each bound holder a nested
 * gallery adapter, and all nested galleries draw from one shared view pool. Taps are reported by
 * position through a listener that the owner sets. The item's checked flag drives the animated
 * overlay on the button.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.util.animation.ToggleAnimationStyle
import de.sellato.myposterapp.core.ui.view.adapter.GalleryAdapter
import de.sellato.myposterapp.core.ui.view.util.recyclerView
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.core.ui.view.util.setupWithViewPager
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.productinfo.databinding.AccessoryDetailItemBinding

class AccessoriesDetailAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths,
) : ListAdapter<AccessoriesDetailAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { first, second ->
        first.productTile.contexts?.accessoryContext?.accessoryType == second.productTile.contexts?.accessoryContext?.accessoryType
    }) {
    private val galleryViewPool = RecyclerView.RecycledViewPool()
    // Receives the holder's adapter position at click time, not the position it was bound at.
    var addToCartClickListener: ((position: Int) -> Unit)? = null

    init {
        setHasStableIds(true)
    }

    // The stable id comes from the tile id's hash, so two tiles with equal ids share one item id.
    override fun getItemId(position: Int) = getItem(position).productTile.id.hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        val item = getItem(position)
        val productTile = item.productTile
        // Binding fails with an exception instead of showing a card without an accessory type.
        val accessoryContext = productTile.contexts?.accessoryContext ?: throw IllegalArgumentException(
            "Accessory product tile must have an accessory context."
        )
        val accessory = Accessory(accessoryContext.accessoryType)

        val binding = holder.binding

        binding.fab.setOnClickListener {
            val currentPosition = holder.bindingAdapterPosition
            // NO_POSITION occurs while the holder is detached or its item is being removed; such
            // taps are dropped.
            if (currentPosition != RecyclerView.NO_POSITION) addToCartClickListener?.invoke(currentPosition)
        }

        binding.fabCheckedOverlay.toggle(
            visible = item.checked,
            style = ToggleAnimationStyle.SCALE,
        )

        val viewPager = binding.viewPager
        viewPager.offscreenPageLimit = 1
        // Share one view pool between the nested galleries of all items
        viewPager.recyclerView.setRecycledViewPool(galleryViewPool)

        // A recycled holder keeps its gallery adapter, so only a fresh holder creates one.
        val nestedAdapter = viewPager.adapter as? GalleryAdapter ?: GalleryAdapter()

        val tabLayout = binding.tabLayout
        val previousAdapter = viewPager.adapter
        // A null adapter marks this holder's first bind, so the adapter and tab link are attached
        // once per holder.
        if (previousAdapter == null) {
            viewPager.setAdapterSafe(nestedAdapter)
            tabLayout.setupWithViewPager(viewPager, viewPager.findViewTreeLifecycleOwner())
        }

        // Without this reset, a reused holder would open on the page left by the previous item.
        viewPager.currentItem = 0

        val imageItems = accessoryContext.imagePaths.mapIndexed { index, imagePath ->
            GalleryAdapter.Item(
                id = (imagePath + index).hashCode().toLong(),
                imageUrl = imagePaths.accessoryDetail(imagePath)
            )
        }
        nestedAdapter.submitList(imageItems)
        // Tabs are hidden for zero or one image.
        tabLayout.isVisible = accessoryContext.imagePaths.size > 1

        binding.name.text = productTile.title

        // Both variants take the same current and original values; only the flag selects the type.
        val price = if (accessory.hasStartingPrice) {
            Price.StartingPrice(
                current = productTile.priceCurrent,
                original = productTile.priceOriginal
            )
        } else Price.FinalPrice(
            current = productTile.priceCurrent,
            original = productTile.priceOriginal
        )
        binding.priceView.priceCurrent = price

        // A type that prints as "frame" looks up "accessory.information.frame".
        val descriptionTranslationKey = "accessory.information." + accessory.type
        val description = translations[descriptionTranslationKey]
        binding.description.text = description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AccessoryDetailItemBinding.inflate(parent.inflater, parent, false)
    )

    data class Item(
        val productTile: ProductTile,
        val checked: Boolean
    )

    class ViewHolder(val binding: AccessoryDetailItemBinding) : RecyclerView.ViewHolder(binding.root)
}
