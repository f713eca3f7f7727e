/*
 * Shows one material's detail content inside a product detail screen. The material is looked up
 * from the product tile's photo context, the base info is filled from translations, and the
 * material's topseller formats are listed with prices that load in the background. onViewCreated
 * waits for each layout section, then fills the frame info and the topseller list before calling
 * setReady. A tap on start or on a topseller first checks for a saved draft. If one exists, a
 * dialog offers either the configurator directly or a fresh start through the image picker. Every
 * start is tracked with its entrance point.
 */
package de.sellato.myposterapp.feature.productinfo.detail.material

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.divider.MaterialDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.datatransfer.ConfiguratorArgs
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.productinfo.detail.FormatTopsellersAdapter
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import de.sellato.myposterapp.feature.productinfo.detail.showDraftDialog
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MaterialDetailFragment : Hilt_MaterialDetailFragment() {
    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    @Inject
    lateinit var topsellerPricesInteractor: MaterialDetailTopsellerPricesInteractor

    @Inject
    lateinit var topsellersAdapter: FormatTopsellersAdapter

    override val screenName get() = getString(R.string.screen_wall_art_detail)

    /**
     * Rebuilt on each read: the price comes from the tile, while production time and express
     * availability come from the material's first option.
     */
    override val contentBaseState: ProductDetailContentBaseState
        get() = ProductDetailContentBaseState(
            name = translations.get("productsScreen.${productTile.id}"),
            null,
            price = productTile.priceCurrent,
            productionTime = materialOption.productionTime,
            isExpressAvailable = materialOption.expressAvailable,
            isXmasProductionTimeGuarantee = initialDataManager.initialData.isXmasProductionTimeGuarantee,
            description = translations.get("material.information.${material.type}"),
            bulletPoints = translations.materialFacts(material.type)
        )

    private val material by lazy {
        // first throws NoSuchElementException when no material's type equals the tile's
        // photo-context material type, so the tile must carry a type present in the initial data.
        initialDataManager.initialData.products.materials.first { it.type == productTile.photoContext?.materialType }
    }
    private val topsellers by lazy { FormatGroup("topsellers", "1", material.topsellerFormats).formats }
    /**
     * Only the first option is used; an empty options list makes every read throw.
     */
    private val materialOption: MaterialOption
        get() = material.options.first()

    override val hasBadge get() = true

    private fun renderTopsellers(
        topsellers: List<Format>,
        topsellersPrices: List<Price.FinalPrice>
    ) {
        // Prices are paired with formats by position, and getOrNull leaves a price null when the
        // list is shorter, so an empty price list still shows every name.
        topsellersAdapter.submitList(
            topsellers.mapIndexed { i, format ->
                FormatTopsellersAdapter.Item.Format(
                    name = translations.name(format, false),
                    price = topsellersPrices.getOrNull(i)
                )
            }
        )
    }

    private fun requestTopsellerPrices() {
        // On failure the request is relaunched after one second, with no retry limit; the loop
        // ends only when the view lifecycle scope is cancelled, which also cancels the pending
        // delay.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = topsellerPricesInteractor.getPrices(material, topsellers)
            if (result.isSuccess) renderTopsellers(topsellers, result.getOrThrow())
            if (result.isFailure) {
                delay(1.seconds)
                requestTopsellerPrices()
            }
        }
    }

    private suspend fun setupFrameInfo() {
        // Only materials with an entry in FRAME_AVAILABILITY get frame text; for the others the
        // frame section is left as it is.
        if (Frame.FRAME_AVAILABILITY[material.type] == null) return
        requireFrameInfo().frameInfoText.text =
            translations.get("configurator.frame.${material.type}")
    }

    private suspend fun setupTopsellers() {
        val topsellersHolder = requireTopsellers()
        topsellersHolder.topsellersTitleView.text =
            translations.get("configurator.editImage.topSeller")
        with(topsellersHolder.topsellersRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = topsellersAdapter
            addItemDecoration(MaterialDividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            itemAnimator = null
            isNestedScrollingEnabled = true
        }
        // The adapter reports the clicked position, which indexes topsellers directly because the
        // submitted list maps those formats one to one.
        topsellersAdapter.clickListener = ::topSellersItemClicked
        // Format names appear at once with no prices, and requestTopsellerPrices fills the prices
        // in later.
        renderTopsellers(topsellers, emptyList())
        requestTopsellerPrices()
    }

    override fun onStartClicked() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The draft check suspends, hence the coroutine; the null format marks the main
            // call-to-action as the entry.
            if (productDraftStorage.hasSavedProductConfiguration())
                showDraftDialog(null)
            else
                startConfigurator(material, null, false)
        }
    }

    /**
     * Of the two callbacks, the first opens the configurator directly and the second goes through
     * the image picker after the draft is cleared, both keeping the same format.
     */
    private fun showDraftDialog(format: Format?): Unit = showDraftDialog(
        requireContext(),
        translations,
        tracking,
        { startConfigurator(material, format, true) },
        { startConfigurator(material, format, false) }
    )

    private fun startConfigurator(
        material: Material,
        format: Format?,
        directToConfigurator: Boolean
    ) {
        // true skips the image picker and keeps the stored draft; false clears the draft before
        // picking images.
        if (directToConfigurator) {
            productDetailFragment?.navigate(
                R.id.configuratorFragment,
                ConfiguratorFragmentArgs(preSelectedMaterialType = material.type, preSelectedFormatType = format?.type).toBundle(),
                defaultNavOptions()
            )
        } else {
            // clear suspends, and navigation starts only after it completes, so the image picker
            // never sees the old draft.
            lifecycleScope.launch {
                productDraftStorage.clear()
                productDetailFragment?.navigate(NavGraphDirections.actionToImagePickerFragment(
                    ImagePickerArgsData(
                        ImagePickerMode.Configurator(
                            ConfiguratorArgs(preSelectedMaterialType = material.type, preSelectedFormatType = format?.type)
                        ),
                        false,
                        1,
                        initialDataManager.initialData.getColorForProductTile(ProductTile::isMaterialCategory)
                    )
                ))
            }
        }

        // The tracking event fires right away, without waiting for the navigation coroutine, for
        // example "cta_material" from the start button or "top_seller_" plus the format type from
        // a list tap.
        tracking.tools.event(
            "start_foto_config",
            mapOf(
                "entrance_point" to (if (format == null) "cta_material" else "top_seller_${format.type}")
            )
        )
    }

    private fun topSellersItemClicked(index: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The index comes from the adapter click, so it refers to the same entry shown in the
            // list.
            val format = topsellers[index]
            if (productDraftStorage.hasSavedProductConfiguration())
                showDraftDialog(format)
            else
                startConfigurator(material, format, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        productDetailFragment?.setupArBadge()
        // wait for all layouts to be initialized
        viewLifecycleOwner.lifecycleScope.launch {
            // Each require call suspends until its section exists, so frame info is set only after
            // the short info is in place.
            requireShortInfo()
            setupFrameInfo()
            requireLongInfo()
            requireTopsellers()
            // configure all layouts
            setupTopsellers()
            // Called last, so the screen is marked ready only after frame info and topsellers are
            // configured.
            setReady()
        }
    }
}
