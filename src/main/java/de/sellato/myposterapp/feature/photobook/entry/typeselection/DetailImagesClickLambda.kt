/*
 * Click handler that replaces the gallery's contents with the item's detail images, one
 * GalleryAdapter.Item per path, numbered from 0 in list order.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import de.sellato.myposterapp.core.ui.view.adapter.GalleryAdapter
import kotlin.jvm.internal.Lambda

class DetailImagesClickLambda(
    private val item: PhotobookTypeSelectionAdapter.Item,
    private val adapter: GalleryAdapter,
    private val typeSelectionAdapter: PhotobookTypeSelectionAdapter,
    private val viewPager: ViewPager2
) : Lambda<Unit>(1), (View) -> Unit {
    override operator fun invoke(view: View) {
        // The pager width is read on each click, so before the pager is laid out it is 0.
        adapter.submitList(
            item.typeSelectionItem.detailImagePaths
                .mapIndexed { index, path ->
                    GalleryAdapter.Item(
                        index,
                        typeSelectionAdapter.imagePaths.productDetail(viewPager.width, path),
                        null
                    )
                }
        )
    }
}
