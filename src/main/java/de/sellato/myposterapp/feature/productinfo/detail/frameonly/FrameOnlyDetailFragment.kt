/*
 * Shows the detail content for a standalone frame product and opens the configurator in frame-only
 * mode. The header state comes from the first frame and its first frame type in the initial data,
 * plus translations keyed by the product tile id. Once the view exists, a lifecycle-bound
 * coroutine loads the short info and then the long info before marking the content ready.
 */
package de.sellato.myposterapp.feature.productinfo.detail.frameonly

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import kotlinx.coroutines.launch

class FrameOnlyDetailFragment : BaseProductDetailContentFragment() {

    /**
     * Lazy, so it is read on first access; first() throws if the initial data holds no frames.
     */
    private val frame: Frame by lazy { initialDataManager.initialData.products.frames.first() }
    /**
     * Uses only the first frame type, so its production time and express flag stand for the whole
     * frame product.
     */
    private val frameType: FrameType by lazy { frame.frameTypes.first() }

    /**
     * A getter, so the state is rebuilt from current translations and tile data on every read.
     */
    override val contentBaseState: ProductDetailContentBaseState get() {
        return ProductDetailContentBaseState(
            translations["productsScreen.${productTile.id}"],
            null,
            productTile.priceCurrent,
            frameType.productionTime,
            frameType.expressAvailable,
            initialDataManager.initialData.isXmasProductionTimeGuarantee,
            translations["frame.information.frameOnly"],
            null
        )
    }

    override val screenName: String get() = getString(R.string.screen_frame_detail)

    override fun onStartClicked() {
        startConfigurator()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancelled when the view is destroyed; setReady runs only after both info calls have
        // returned, in this order.
        viewLifecycleOwner.lifecycleScope.launch {
            requireShortInfo()
            requireLongInfo()

            setReady()
        }
    }

    /**
     * The safe call skips navigation when there is no parent detail fragment.
     */
    private fun startConfigurator() {
        // Opens the configurator with only the frame selected
        productDetailFragment?.navigate(
            R.id.configuratorFragment,
            ConfiguratorFragmentArgs(frameOnlyMode = true).toBundle(),
            defaultNavOptions()
        )
        // Sent even when navigation was skipped.
        tracking.tools.event("start_frame_config", mapOf("entrance_point" to "cta_frame"))
    }
}
