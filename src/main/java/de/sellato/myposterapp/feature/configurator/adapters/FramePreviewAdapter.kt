/*
 * Feeds a ViewPager2 with one preview fragment per frame type, each showing the same product with
 * only its frame swapped. The owner sets data before pages are built, since createFragment and
 * createItemId throw while it is null. Item ids hash frame type, format, mat, mat size and flip
 * state. Changing any of these gives pages new ids, which lets FragmentStateAdapter replace their
 * fragments, while changes to elevation or image size alone keep the old ids.
 */
package de.sellato.myposterapp.feature.configurator.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.feature.configurator.ConfiguratorProduct
import de.sellato.myposterapp.feature.configurator.view.FramePreviewArgs
import de.sellato.myposterapp.feature.configurator.view.FramePreviewFragment

class FramePreviewAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    data class Data(
        val frameTypes: List<FrameType>,
        val product: ConfiguratorProduct,
        val elevation: Int,
        val imageSize: Size
    )

    /**
     * While null, the pager has zero pages.
     */
    var data: Data? = null

    var clickListener: (() -> Unit)? = null

    override fun getItemId(position: Int) = createItemId(position)

    /**
     * A saved id is kept only if some current position produces it, and the check rebuilds every
     * position's id, so it grows with the number of frame types.
     */
    override fun containsItem(itemId: Long) = (0 until itemCount).any {
        createItemId(it) == itemId
    }

    override fun getItemCount(): Int {
        data?.let { return it.frameTypes.size }
        return 0
    }

    override fun createFragment(position: Int): Fragment {
        val data =
            checkNotNull(data) { "Frame preview data must not be null when a FramePreviewFragment is instantiated." }
        val frameType = data.frameTypes[position]
        // copy swaps in this page's frame type and keeps all other product fields.
        val product = data.product.copy(frameType = frameType)

        return FramePreviewFragment().apply {
            setArgs(
                FramePreviewArgs(
                    frameType.type,
                    product.format.type,
                    product.mat?.type,
                    product.matSize,
                    product.innerSize,
                    product.outerSize,
                    product.flipped,
                    data.elevation,
                    data.imageSize
                )
            )
            // The listener is copied once when the fragment is built, so a later reassignment does
            // not reach existing pages.
            clickListener = this@FramePreviewAdapter.clickListener
        }
    }

    fun createItemId(position: Int): Long {
        val data =
            checkNotNull(data) { "Frame preview data must not be null when an item id is created." }
        // The fields are joined with no separator, a null mat is written into the string as null,
        // and the Int hash is widened to Long.
        return "${data.frameTypes[position].type}${data.product.format.type}${data.product.mat?.type}${data.product.matSize}${data.product.flipped}".hashCode()
            .toLong()
    }
}
