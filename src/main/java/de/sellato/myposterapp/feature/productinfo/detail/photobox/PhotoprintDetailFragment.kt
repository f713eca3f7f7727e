/*
 * Builds the product detail screen for photo prints and fills its topseller list from a shared
 * PhotoboxDetailCore. After the view is created, the list is first rendered without prices. Prices
 * are then fetched, filtered to the current photobox style and matched to the topsellers by
 * position, and the list is rendered again. Each render replaces the RecyclerView decorations to
 * suit the kind of items shown. A topseller click opens the core's dialog when a photo print
 * configuration is already saved, and otherwise starts the configurator with that photobox.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photobox

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.divider.MaterialDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.common.config.PriceRequestRetryDelay
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.model.domain.photobox.isPolaroid
import de.sellato.myposterapp.core.model.domain.photobox.util.photoboxStyleFrom
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment
import de.sellato.myposterapp.feature.productinfo.detail.FormatTopsellersAdapter
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PhotoprintDetailFragment : Hilt_PhotoprintDetailFragment() {

    /**
     * Built on first use because it reads injected fields, which are only set once injection has
     * run.
     */
    private val core: PhotoboxDetailCore by lazy {
        PhotoboxDetailCore(
            fragment = this,
            router = PhotoboxDetailRouter(this),
            initialDataManager = initialDataManager,
            draftStorage = productDraftStorage,
        )
    }

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    @Inject
    lateinit var topsellersAdapter: FormatTopsellersAdapter

    /**
     * Computed once and reused by rendering, price matching and click handling, so list positions
     * stay the same for all three.
     */
    private val topsellers by lazy {
        // One topseller per combination of photo count and format sets, all on glossy photo paper
        val uniquePhotoboxes = core.photoboxes.distinctBy { photobox ->
            photobox.numPhotos.hashCode() + photobox.formatSets.hashCode()
        }

        uniquePhotoboxes.map { it.copy(material = PhotoboxMaterial.FOTOPAPIER_GLAENZEND) }
    }

    /**
     * Used both between groups and at both ends of the grouped list.
     */
    private val topsellerGroupSpacing: Int by bindDimen(de.sellato.myposterapp.R.dimen.two)

    /**
     * Gives one row per photobox, labelled with its quantity and format text and its price looked
     * up by photobox, or null when no price was matched.
     */
    private fun createFormatItems(
        photoboxes: List<Photobox>,
        prices: Map<Photobox, Price.FinalPrice?>,
    ): List<FormatTopsellersAdapter.Item.Format> {
        return photoboxes.map { photobox ->
            val name = getPhotoboxTopsellerName(photobox)

            FormatTopsellersAdapter.Item.Format(
                name = name,
                price = prices[photobox],
            )
        }
    }

    /**
     * Groups are built in the order each first format first appears among the photoboxes. A
     * group's own price is the price of its first member. Example: first formats A, B, A give
     * group A with two rows, then group B with one. Formats missing from groupedPhotoboxes are
     * skipped.
     */
    private fun createGroupItems(
        photoboxes: List<Photobox>,
        groupedPhotoboxes: Map<Format, List<Photobox>>,
        prices: Map<Photobox, Price.FinalPrice?>,
    ): List<FormatTopsellersAdapter.Item.Group> {
        return photoboxes
            .map { photobox ->
                photobox.formatSets.first().format
            }
            .distinct()
            .mapNotNull { format ->
                groupedPhotoboxes[format]?.let { items ->
                    FormatTopsellersAdapter.Item.Group(
                        name = translations.name(format, true),
                        price = prices[items.first()],
                        items = createFormatItems(photoboxes = items, prices = prices),
                    )
                }
            }
    }

    /**
     * The [QUANTITY] placeholder is swapped for the photo count, and the format sets are joined
     * with " + ". Polaroid formats use their own label instead of the format name. The result has
     * the shape "<quantity>, <formats>".
     */
    private fun getPhotoboxTopsellerName(photobox: Photobox): String {
        val quantity = translations.get("configurator.photoboxQuantity.default")
            .replace("[QUANTITY]", photobox.numPhotos.toString())

        val format = photobox.formatSets.joinToString(separator = " + ") { formatSet ->
            if (formatSet.format.isPolaroid()) {
                translations.get("configurator.photoboxFormat.polaroid")
            } else {
                translations.name(formatSet.format, true)
            }
        }

        return "$quantity, $format"
    }

    private fun loadPrices() {
        // Runs in the view lifecycle scope, so a pending retry delay is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = appApiClient.getPhotoboxPrice()

            if (result is AppApiResult.Success) {
                // Only prices whose derived style equals the product tile's photobox style are
                // kept. If the tile has no photobox context, the comparison is against null.
                val prices = result.response.requirePayload().prices
                    .filter { price ->
                        photoboxStyleFrom(
                            type = price.type,
                            formatSets = price.formatSets,
                        ) == productTile.photoboxContext?.photoboxStyle
                    }
                    .map { price -> Price.FinalPrice(price.priceCurrent, price.priceOriginal) }

                renderTopsellers(prices = prices)
            }

            // Other result types neither render nor retry. Each retry launches a fresh coroutine
            // after the configured delay, with no limit on attempts.
            if (result is AppApiResult.Error) {
                delay(PriceRequestRetryDelay)
                loadPrices() // automatic retry
            }
        }
    }

    fun onTopsellersItemClicked(position: Int) {
        // Out-of-range positions give null, and the click is then ignored.
        val photobox = topsellers.getOrNull(position)

        if (photobox != null) {
            val entrancePoint = "top_seller_${photobox.trackingType}"

            viewLifecycleOwner.lifecycleScope.launch {
                // The saved-configuration check is a suspend call, so it runs inside a coroutine.
                if (productDraftStorage.hasSavedPhotoprintConfiguration()) {
                    core.showDialog(photobox = photobox, entrancePoint = entrancePoint, topsellerClicked = true)
                } else {
                    core.startConfiguratorWithPhotobox(
                        candidatePhotobox = photobox,
                        openPhotoboxFragment = false,
                        entrancePoint = entrancePoint,
                        topsellerClicked = true,
                    )
                }
            }
        }
    }

    /**
     * Called without prices during setup, so every row starts with a null price.
     */
    private suspend fun renderTopsellers(prices: List<Price.FinalPrice> = emptyList()) {
        val topsellers = topsellers
        // Prices are matched to the topsellers by position
        val pricesMap = topsellers.mapIndexed { index, photobox ->
            photobox to prices.getOrNull(index)
        }.toMap()

        // The list is built and submitted inside a posted block tied to the view lifecycle.
        requireTopsellers().topsellersRecyclerView.postWithLifecycle {
            val groupedPhotoboxes = topsellers.groupBy { photobox ->
                photobox.formatSets.first().format
            }

            // When all topsellers share one first format, grouping adds nothing, so a flat list of
            // rows is shown instead.
            val items = if (groupedPhotoboxes.size == 1) {
                createFormatItems(photoboxes = topsellers, prices = pricesMap)
            } else {
                createGroupItems(
                    photoboxes = topsellers,
                    groupedPhotoboxes = groupedPhotoboxes,
                    prices = pricesMap,
                )
            }

            topsellersAdapter.submitList(items)

            // Decorations depend on the submitted items, so they are set after submitList inside a
            // new coroutine.
            viewLifecycleOwner.lifecycleScope.launch {
                setTopsellersRecyclerViewDecorations()
            }
        }
    }

    suspend fun setTopsellersRecyclerViewDecorations() {
        requireTopsellers().topsellersRecyclerView.apply {
            // Removes every existing decoration first, so that rendering without prices and then
            // with prices does not stack dividers or spacing.
            while (itemDecorationCount > 0) {
                removeItemDecoration(getItemDecorationAt(0))
            }
            // Item kinds are never mixed in one list, so the first item decides: a divider for
            // flat rows, or spacing for groups. An empty list gets no decorations.
            when (topsellersAdapter.currentList.firstOrNull()) {
                is FormatTopsellersAdapter.Item.Format -> {
                    addItemDecoration(MaterialDividerItemDecoration(context, LinearLayoutManager.VERTICAL))
                }
                is FormatTopsellersAdapter.Item.Group -> {
                    addItemDecoration(ItemSpacingDecoration(topsellerGroupSpacing, 1))
                    addItemDecoration(
                        EndSpacingDecoration(
                            topsellerGroupSpacing,
                            1,
                            EndSpacingDecoration.Position.BOTH,
                            1,
                        )
                    )
                }
                null -> Unit
            }
        }
    }

    private suspend fun setupTopsellersRecyclerView() {
        requireTopsellers().apply {
            topsellersTitleView.text = translations.get("configurator.topseller.photoprint")

            // Runs before the adapter is attached. The submit itself happens later in the posted
            // block.
            renderTopsellers()

            topsellersAdapter.clickListener = { this@PhotoprintDetailFragment.onTopsellersItemClicked(it) }

            topsellersRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = topsellersAdapter
                // Disables item animations, including when the list is resubmitted with prices.
                itemAnimator = null
                isNestedScrollingEnabled = true
            }
        }
    }

    /**
     * Recomputed on every read. The name and description come from translation keys built from the
     * tile id and the core's photobox key. The bullet points use the key without the design part.
     */
    override val contentBaseState: ProductDetailContentBaseState get() {
        val subtitle = translations.get("productsScreen.${productTile.id}")
        val price = productTile.priceCurrent
        val productionTime = core.photobox.productionTime
        val isExpressDeliveryAvailable = core.photobox.isExpressAvailable
        val isXmasProductionTimeGuarantee = initialDataManager.initialData.isXmasProductionTimeGuarantee

        val photoboxKey = core.photoboxKey
        val photoboxKeyNoDesign = core.photoboxKeyNoDesign
        val information = translations.get("material.information.$photoboxKey")
        val materialFacts = translations.materialFacts(photoboxKeyNoDesign)

        return ProductDetailContentBaseState(
            name = subtitle,
            subtitle = null,
            price = price,
            productionTime = productionTime,
            isExpressAvailable = isExpressDeliveryAvailable,
            isXmasProductionTimeGuarantee = isXmasProductionTimeGuarantee,
            description = information,
            bulletPoints = materialFacts,
        )
    }

    override val screenName: String get() {
        return getString(de.sellato.myposterapp.R.string.screen_photoprints_detail)
    }

    /**
     * Passing null starts the configurator without a preselected photobox, unlike a topseller
     * click.
     */
    override fun onStartClicked() {
        core.startConfigurator(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in order: both info sections are required before the topsellers are set up. The
        // screen is marked ready after the first render, without waiting for prices. Price loading
        // runs last.
        viewLifecycleOwner.lifecycleScope.launch {
            requireShortInfo()
            requireLongInfo()

            setupTopsellersRecyclerView()

            setReady()

            loadPrices()
        }
    }
}
