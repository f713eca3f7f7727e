/*
 * Turns a deep link URL, or an AppFeature already resolved from one, into navigation from a
 * NavigationFragment. The URL overload resolves through DeepLinkResolver and then hands off to the
 * feature overload. The feature overload waits until the fragment's back stack entry is resumed,
 * then dispatches to per-feature helpers. Most helpers look up product tiles or shops in the
 * initial data, pick a destination, and navigate with options built by createNavOptions. A few
 * branches run in coroutines: redeeming a voucher, registering a configurator image, and waiting
 * for the fragment to resume before opening a product detail.
 */
package de.sellato.myposterapp.core.deeplinking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.NavOptions
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.AppFeature
import de.sellato.myposterapp.core.model.domain.LocalDeepLinkTarget
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.core.util.ShareUtils
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.account.order.OrderFragmentArgs
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.productinfo.category.card.CardCategoryFragmentArgs
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragmentArgs
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewFragmentDirections
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class AppFeatureHandler(
    private val deepLinkResolver: DeepLinkResolver,
    private val initialDataManager: InitialDataManager,
    private val orderManager: OrderManager,
    private val customerDataStorage: CustomerDataStorage,
    private val translations: Translations,
    private val tracking: Tracking,
    private val imagePool: ImagePool,
    private val settingsStorage: SettingsStorage,
) {
    /**
     * Flattened once, on first access by startMaterial, collageDetail or frameOnly, from whatever
     * initialData holds at that moment. startProductDetail and startAccessoriesDetail flatten
     * again on every call instead.
     */
    private val flattenedProductTiles by lazy { initialDataManager.initialData.productTiles.flatMap { it.getFlattenedHierarchy() } }

    /**
     * With navigateFromRoot, everything above the products overview is popped, and the overview
     * itself is kept because inclusive is false, so the target lands directly on top of it. If
     * both flags are false, the options are empty and the navigation is plain.
     */
    fun createNavOptions(navigateFromRoot: Boolean, animateTransition: Boolean) = NavOptions.Builder().apply {
        if (navigateFromRoot) {
            setPopUpTo(R.id.productsOverviewFragment, inclusive = false)
        }
        if (animateTransition) {
            setDefaultAnims()
        }
    }.build()

    /**
     * Uses the defaults of the feature overload: no pop to root, animated transition.
     */
    fun handle(fragment: NavigationFragment, url: String) {
        handle(fragment, deepLinkResolver.resolve(url))
    }

    fun handle(
        fragment: NavigationFragment,
        feature: AppFeature,
        navigateFromRoot: Boolean = false,
        animateTransition: Boolean = true
    ) {
        // A local function so the when block can run either immediately or later from the
        // lifecycle observer, with the parameters captured.
        fun handleFeature() = when (feature) {
            is AppFeature.ProductsOverview -> startProductsOverview(fragment, animateTransition)
            is AppFeature.MaterialCategory -> startMaterial(fragment, null, navigateFromRoot, animateTransition)
            is AppFeature.FrameCategory -> fragment.navigate(R.id.frameCategoryFragment, null, createNavOptions(navigateFromRoot, animateTransition))
            is AppFeature.FrameOnly -> frameOnly(fragment, navigateFromRoot, animateTransition)
            is AppFeature.Material -> startMaterial(fragment, feature.type, navigateFromRoot, animateTransition)
            is AppFeature.Collage -> collageDetail(fragment, navigateFromRoot, animateTransition)
            is AppFeature.Photobox -> startPhotobox(fragment, feature, navigateFromRoot, animateTransition)
            is AppFeature.Photoprint -> startPhotoprint(fragment, feature, navigateFromRoot, animateTransition)
            AppFeature.Photobook -> fragment.navigate(R.id.photobookCategoryFragment, null, createNavOptions(navigateFromRoot, animateTransition))
            AppFeature.Calendar -> fragment.navigate(R.id.calendarCategoryFragment, null, createNavOptions(navigateFromRoot, animateTransition))
            AppFeature.Card -> startCard(fragment, navigateFromRoot, animateTransition)
            AppFeature.Photowall -> startPhotowall(fragment, navigateFromRoot, animateTransition)
            is AppFeature.Accessories -> startAccessoriesDetail(fragment, feature, navigateFromRoot, animateTransition)
            AppFeature.Cooperation -> fragment.navigate(R.id.cooperationCategoryFragment, null, createNavOptions(navigateFromRoot, animateTransition))
            is AppFeature.Shop -> shop(fragment, feature, navigateFromRoot, animateTransition)
            is AppFeature.Configurator -> fragment.lifecycleScope.launch {
                runCatching {
                    imagePool.addImagesAsync(listOf(feature.image))
                    fragment.navigate(R.id.configuratorFragment, ConfiguratorFragmentArgs(
                        preSelectedMaterialType = feature.materialType,
                        image = feature.image
                    ).toBundle(), defaultNavOptions())
                    tracking.tools.event("start_foto_config", mapOf("entrance_point" to "foreign_app"))
                }.onFailure { Timber.e(it, "AppFeatureHandler could not start wall picture configurator.") }
            }
            // A plain Cart feature triggers nothing here.
            AppFeature.Cart -> Unit
            is AppFeature.RedeemVoucher -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                // Any failure, in the redemption call or in translating its notice, falls back to
                // the generic "not applied" notice. The user therefore always gets a message.
                val voucherNotice = runCatching {
                    val redeemedVoucher = orderManager.redeemVoucherCode(feature.voucherCode)
                    redeemedVoucher.notice.let(translations::get)
                }.getOrElse {
                    translations.get("notice.voucher.voucherCodeNotApplied")
                }
                // isActive here refers to the launched coroutine, so the snackbar is shown only if
                // the view lifecycle scope was not cancelled while the voucher was being redeemed.
                if (isActive) {
                    fragment.showSnackBar(voucherNotice)
                }
            }
            is AppFeature.CartRedeemVoucher -> {
                // A CartRedeemVoucher without a code is ignored instead of opening an empty cart.
                feature.voucherCode?.let { voucherCode ->
                    fragment.navigate(NavGraphDirections.actionToCartFragment(voucherCode))
                }
            }
            is AppFeature.ShowOrder -> showOrder(fragment, feature, navigateFromRoot, animateTransition)
            AppFeature.GooglePlayListing -> openGooglePlayListingForRating(fragment)
            is AppFeature.ProductDetail -> startProductDetail(fragment, feature.id, navigateFromRoot, animateTransition)
            is AppFeature.LocalDeepLink -> localDeepLinkTarget(fragment, feature, navigateFromRoot, animateTransition)
        }

        // If the fragment has no back stack entry, the feature is dropped without any navigation.
        val lifecycle = fragment.backStackEntry?.lifecycle ?: return
        // Handle right away when the back stack entry is resumed, otherwise as soon as it gets resumed
        if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
            handleFeature()
        } else {
            // For RESUMED, upTo returns ON_RESUME, so the throw branch is not reached with this
            // argument.
            val targetEvent = Lifecycle.Event.upTo(Lifecycle.State.RESUMED)
                ?: throw IllegalArgumentException("Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed.")
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == targetEvent) {
                        // The observer removes itself before handling, so the feature runs once
                        // even if the entry is paused and resumed again later.
                        source.lifecycle.removeObserver(this)
                        handleFeature()
                    }
                }
            })
        }
    }

    /**
     * Searches every tile in the flattened hierarchy by id. An unknown id does nothing. Navigation
     * waits inside withResumed for the fragment's own lifecycle to be resumed, and is dropped if
     * lifecycleScope is cancelled first.
     */
    fun startProductDetail(
        fragment: NavigationFragment,
        productId: String,
        navigateFromRoot: Boolean,
        animateTransition: Boolean
    ) {
        val productTile = initialDataManager.initialData.productTiles.flatMap {
            it.getFlattenedHierarchy()
        }.find { it.id == productId }
        if (productTile != null) {
            fragment.lifecycleScope.launch {
                fragment.withResumed {
                    val args = ProductDetailFragmentArgs(productTile.id)
                    fragment.navigate(R.id.productDetailFragment, args.toBundle(), createNavOptions(navigateFromRoot, animateTransition))
                }
            }
        }
    }

    /**
     * Pops up to and including any existing products overview, so the new one replaces it instead
     * of stacking. navigateFromRoot plays no part here.
     */
    private fun startProductsOverview(fragment: NavigationFragment, animateTransition: Boolean) {
        fragment.navigate(R.id.productsOverviewFragment, null, NavOptions.Builder().apply {
            setPopUpTo(R.id.productsOverviewFragment, inclusive = true)
            if (animateTransition) {
                setDefaultAnims()
            }
        }.build())
    }

    /**
     * The comparison uses a safe call, so a null materialType (the MaterialCategory case) matches
     * a material tile whose photoContext or materialType is null. Only when no tile matches does
     * this fall back to the material category screen. For example, type "x" with no tile of that
     * type opens the category.
     */
    private fun startMaterial(fragment: NavigationFragment, materialType: String?, navigateFromRoot: Boolean, animateTransition: Boolean) {
        val materialProductTile = flattenedProductTiles.find {
            it.isMaterial() && it.photoContext?.materialType == materialType
        }
        if (materialProductTile == null) {
            fragment.navigate(R.id.materialCategoryFragment, null, createNavOptions(navigateFromRoot, animateTransition))
        } else {
            fragment.lifecycleScope.launch {
                fragment.withResumed {
                    val args = ProductDetailFragmentArgs(materialProductTile.id)
                    fragment.navigate(R.id.productDetailFragment, args.toBundle(), createNavOptions(navigateFromRoot, animateTransition))
                }
            }
        }
    }

    /**
     * Searches only top-level tiles, not the flattened hierarchy. If there is no card category
     * tile, nothing happens.
     */
    private fun startCard(fragment: NavigationFragment, navigateFromRoot: Boolean, animateTransition: Boolean) {
        val cardProductTile = initialDataManager.initialData.productTiles.find(ProductTile::isCardCategory)
        if (cardProductTile != null) {
            val args = CardCategoryFragmentArgs(cardProductTile.id).toBundle()
            fragment.navigate(R.id.cardCategoryFragment, args, createNavOptions(navigateFromRoot, animateTransition))
        }
    }

    /**
     * A null type opens the category list. Otherwise the direct children of the first photobox
     * category tile are searched. Both type and design type must be equal, so a null designType
     * only matches a child with a null design type. If nothing matches, nothing happens.
     */
    private fun startPhotobox(fragment: NavigationFragment, photobox: AppFeature.Photobox, navigateFromRoot: Boolean, animateTransition: Boolean) {
        val boxType = photobox.type
        if (boxType == null) {
            fragment.navigate(R.id.photoboxCategoryFragment, null, createNavOptions(navigateFromRoot, animateTransition))
        } else {
            val boxProductTile = initialDataManager.initialData.productTiles.find(ProductTile::isPhotoboxCategory)?.children?.find {
                (it.photoboxContext?.photoboxType == boxType) && (it.photoboxContext?.photoboxDesignType == photobox.designType)
            }
            boxProductTile?.id?.let { startProductDetail(fragment, it, navigateFromRoot, animateTransition) }
        }
    }

    private fun startPhotoprint(fragment: NavigationFragment, photoprint: AppFeature.Photoprint, navigateFromRoot: Boolean, animateTransition: Boolean) {
        // The tile comes with the feature itself, so no lookup is needed. Anything other than the
        // category tile goes through startProductDetail, which still requires its id to exist in
        // the initial data.
        if (photoprint.productTile.isPhotoprintCategory()) {
            fragment.navigate(R.id.photoprintCategoryFragment, null, createNavOptions(navigateFromRoot, animateTransition))
        } else {
            startProductDetail(fragment, photoprint.productTile.id, navigateFromRoot, animateTransition)
        }
    }

    private fun startPhotowall(fragment: NavigationFragment, navigateFromRoot: Boolean, animateTransition: Boolean) {
        fragment.navigate(R.id.photowallCategoryFragment, null, createNavOptions(navigateFromRoot, animateTransition))
        // The tracking event fires right after the navigate call, whether or not the category
        // screen is shown.
        tracking.tools.event("start_photowall_config", mapOf("entrance_point" to "foreign_app"))
    }

    private fun startAccessoriesDetail(
        fragment: NavigationFragment,
        accessories: AppFeature.Accessories,
        navigateFromRoot: Boolean,
        animateTransition: Boolean
    ) {
        // Matches by id across the whole hierarchy. The products overview action is used whatever
        // the current screen, and selectedProductType is left unset.
        val accessoriesTile = initialDataManager.initialData.productTiles.flatMap { it.getFlattenedHierarchy() }
            .find { it.id == accessories.id }
        if (accessoriesTile != null) {
            fragment.navigate(ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToAccessoriesDetailFragment(
                tileId = accessoriesTile.id,
                selectedProductType = null
            ), createNavOptions(navigateFromRoot, animateTransition))
        }
    }

    private fun collageDetail(fragment: NavigationFragment, navigateFromRoot: Boolean, animateTransition: Boolean) {
        // Uses the first collage tile in flattened order. If there is none, nothing happens.
        // frameOnly below follows the same pattern for frame-only tiles.
        flattenedProductTiles.find(ProductTile::isCollage)?.also {
            startProductDetail(fragment, it.id, navigateFromRoot, animateTransition)
        }
    }

    private fun frameOnly(fragment: NavigationFragment, navigateFromRoot: Boolean, animateTransition: Boolean) {
        flattenedProductTiles.find(ProductTile::isFrameOnly)?.also {
            startProductDetail(fragment, it.id, navigateFromRoot, animateTransition)
        }
    }

    private fun shop(fragment: NavigationFragment, shop: AppFeature.Shop, navigateFromRoot: Boolean, animateTransition: Boolean) {
        // Only shops that getActiveShops returns are accepted. An inactive or unknown shop id is
        // ignored.
        if (initialDataManager.initialData.getActiveShops().find { it.id == shop.id } != null) {
            fragment.navigate(ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToShopFragment(shop.id), createNavOptions(navigateFromRoot, animateTransition))
        }
    }

    private fun showOrder(fragment: NavigationFragment, showOrder: AppFeature.ShowOrder, navigateFromRoot: Boolean, animateTransition: Boolean) {
        // Logged-out users are not redirected anywhere. The feature is ignored.
        if (customerDataStorage.isLoggedIn) {
            fragment.navigate(R.id.orderFragment, OrderFragmentArgs(showOrder.orderNumber).toBundle(), createNavOptions(navigateFromRoot, animateTransition))
        }
    }

    private fun openGooglePlayListingForRating(fragment: NavigationFragment) {
        // Marking the app as rated is launched asynchronously, and the listing opens without
        // waiting for it to finish.
        fragment.lifecycleScope.launch { settingsStorage.setAppRated() }
        ShareUtils.openGooglePlayListing(fragment.requireContext())
    }

    /**
     * Both web view targets build title, url and screenName through StartWebViewHelpers from the
     * fragment, then open the shared web view destination.
     */
    private fun localDeepLinkTarget(
        fragment: NavigationFragment,
        feature: AppFeature.LocalDeepLink,
        navigateFromRoot: Boolean,
        animateTransition: Boolean,
    ) = when (feature.target) {
        LocalDeepLinkTarget.DATA_PROTECTION -> {
            val dataprotectionArgs = StartWebViewHelpers.createDataprotectionArgs(fragment)
            fragment.navigate(
                NavGraphDirections.actionToWebViewFragment(
                    title = dataprotectionArgs.title,
                    url = dataprotectionArgs.url,
                    screenName = dataprotectionArgs.screenName,
                ),
                options = createNavOptions(navigateFromRoot, animateTransition),
            )
        }
        LocalDeepLinkTarget.IMPRINT -> {
            val imprintArgs = StartWebViewHelpers.createImprintArgs(fragment)
            fragment.navigate(
                NavGraphDirections.actionToWebViewFragment(
                    title = imprintArgs.title,
                    url = imprintArgs.url,
                    screenName = imprintArgs.screenName,
                ),
                options = createNavOptions(navigateFromRoot, animateTransition),
            )
        }
        // CART as a local target triggers nothing here.
        LocalDeepLinkTarget.CART -> Unit
        // Uses the single-argument navigate, so navigateFromRoot and animateTransition are not
        // applied to login.
        LocalDeepLinkTarget.LOGIN -> fragment.navigate(R.id.loginFragment)
    }
}
