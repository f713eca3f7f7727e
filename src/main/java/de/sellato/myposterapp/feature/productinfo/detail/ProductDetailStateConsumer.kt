/*
 * Turns each state into gallery content: image names become index-keyed adapter items with paths
 * sized to the pager width, then the pager scrolls to the stored position.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import androidx.viewpager2.widget.ViewPager2
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.photobook.entry.typeselection.ViewPager2GalleryAdapter
import de.sellato.myposterapp.feature.productinfo.R

class ProductDetailStateConsumer(private val fragment: ProductDetailFragment) :
    StateConsumer<ProductDetailState>() {

    override fun consume(state: ProductDetailState) {
        renderGallery(state)
    }

    private fun renderGallery(state: ProductDetailState) {
        fragment.module.galleryAdapter.submitList(state.imageNames.mapIndexed { index, it ->
            ViewPager2GalleryAdapter.Item(
                index,
                if (index == 0) {
                    // Only the first image goes through start and asks for twice the pager width,
                    // so a 500-pixel pager requests 1000 for it and 500 for each later image.
                    fragment.imagePaths.start(
                        it,
                        fragment.requireView().findViewById<ViewPager2>(R.id.gallery).width * 2
                    )
                } else {
                    fragment.imagePaths.detail(
                        it,
                        fragment.requireView().findViewById<ViewPager2>(R.id.gallery).width
                    )
                }
            )
        })
        // This runs on every render, so the pager follows galleryPosition, which the store sets to
        // the last index after a size is picked.
        fragment.requireView().findViewById<ViewPager2>(R.id.gallery)
            .setCurrentItem(state.galleryPosition)
    }
}
