/*
 * Shows the products overview screen. It renders a Compose screen backed by ProductsOverviewStore
 * and turns each action from that screen into navigation, a tracking event or a store dispatch.
 * Most click handling goes through an event handler taken from a module that an injected factory
 * builds once from this fragment and the store. That handler provides the router, tracking,
 * controllers and the shared-album middleware. When the view is created, a deep-link feature from
 * the navigation arguments is handled at most once, guarded by a flag in store state, and a
 * one-time preload of tile images is scheduled for the laid-out view width. On every start the
 * fragment reports the outcome of an earlier notifications-button click and reloads shared albums.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.feature.MainViewModel
import de.sellato.myposterapp.core.model.domain.ProductTileBestseller
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxStyle
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.NavigationRoot
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.function.util.copyVoucherCode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateDetailFragmentArgsData
import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailFragmentArgs
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragmentArgs
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewEventHandler.Companion.getBestseller
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewEventHandler.Companion.getChildTile
import de.sellato.myposterapp.feature.productinfo.productsoverview.composition.ProductsOverviewCallback
import de.sellato.myposterapp.feature.productinfo.productsoverview.composition.ProductsOverviewGridItem
import de.sellato.myposterapp.feature.productinfo.productsoverview.composition.ProductsOverviewScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds

@AndroidEntryPoint
class ProductsOverviewFragment : Hilt_ProductsOverviewFragment(), NavigationRoot {
  /**
   * Navigation arguments are read lazily. Only the feature inside their data is used, and only in
   * onViewCreated.
   */
  private val args: ProductsOverviewFragmentArgs by navArgs()

  /**
   * The ViewModel is scoped to the activity, so its savedStateHandle outlives this fragment
   * instance and holds the flag that limits image preloading to one run.
   */
  private val mainViewModel: MainViewModel by activityViewModels()
  /**
   * The store is scoped to the fragment. The click callbacks read its currentState at click time:
   * the information bar, product tiles, shared albums and the deep-link flag.
   */
  private val store: ProductsOverviewStore by viewModels()

  /**
   * Registration happens in a property initializer, so it runs while the fragment is constructed;
   * registerForActivityResult must be called before the fragment is created. The launcher is
   * public because the event handler launches it through router.fragment.
   */
  val notificationsPermissionRequestLauncher: ActivityResultLauncher<String> =
    registerForActivityResult(
      ActivityResultContracts.RequestPermission(),
    ) {
      // the result is not evaluated
    }

  override val hasLightStatusBar = true

  /**
   * Runs at most once per activity, as enforced by the saved-state flag in preloadTileImages.
   */
  @Inject
  lateinit var productImagePreloader: ProductImagePreloader

  /**
   * dagger.Lazy builds the AppFeatureHandler only on the first get(). That call happens on an
   * information-bar click or when a deep link is handled.
   */
  @Inject
  lateinit var appFeatureHandlerLazy: Lazy<AppFeatureHandler>

  @Inject
  lateinit var moduleFactory: ProductsOverviewModuleFactory

  /**
   * Built on first access and then reused. moduleFactory must already be injected at that point,
   * so the first access has to come after Hilt injection.
   */
  private val module by lazy {
    moduleFactory.create(this, store)
  }

  /**
   * A getter rather than a stored field, so every use goes through the single lazily built module.
   */
  private val eventHandler: ProductsOverviewEventHandler
    get() = module.eventHandler

  /**
   * The preload coroutine is launched in this injected owner's scope, not the fragment's. Its
   * lifetime therefore follows that owner rather than this screen.
   */
  @Inject
  lateinit var processLifecycleOwner: LifecycleOwner

  override val screenName: String
    get() = getString(R.string.screen_products)

  /**
   * Starts a delayed image preload that needs the fragment view's width. It may wait for the next
   * layout pass before scheduling.
   */
  private fun preloadTileImages() {
    val areTileImagesPreloaded = mainViewModel.savedStateHandle.get<Boolean>(
      "ARE_PRODUCT_IMAGES_PRELOADED",
    )
    // Skips the work when the flag is already true, or when running in a UI test environment. A
    // missing flag (null) counts as not yet preloaded.
    if (areTileImagesPreloaded == true || isUiTestEnvironment()) return
    // The flag is set before the delayed job runs. If that job never completes, it is not retried
    // while the saved state lives.
    mainViewModel.savedStateHandle.set("ARE_PRODUCT_IMAGES_PRELOADED", true)
    // requireView throws when there is no view. The only caller is onViewCreated, where the view
    // exists.
    val fragmentView = requireView()
    // Local helper that captures the preloader and the process owner; it runs from both the layout
    // listener and the direct path.
    fun preloadImages(fragmentView: View) {
      processLifecycleOwner.lifecycleScope.launch {
        // Waits PRODUCT_IMAGE_PRELOAD_DELAY, which is five seconds, before preloading.
        delay(PRODUCT_IMAGE_PRELOAD_DELAY)
        // The width is read after the delay, so it reflects the view's size at that moment, in
        // pixels.
        productImagePreloader.run(fragmentView.width)
      }
    }

    // the preloading needs the width of the laid out view
    if (!fragmentView.isLaidOut || fragmentView.isLayoutRequested) {
      // Until a layout pass completes, width can be zero or stale, so scheduling is postponed to
      // the next layout change.
      fragmentView.addOnLayoutChangeListener(
        object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
          ) {
            // The listener removes itself first, so only the first layout triggers a preload.
            // Without this, every later relayout would launch another preload.
            v.removeOnLayoutChangeListener(this)
            // v is the view the listener was added to, which is the fragment view, now with a
            // valid width.
            preloadImages(v)
          }
        },
      )
    } else {
      // The view is already laid out with no layout pending, so its width can be used right away.
      preloadImages(fragmentView)
    }
  }

  /**
   * Passes the store and one callback per screen action to the screen. Each lambda reads state
   * when the click happens, not when the content is composed.
   */
  @Composable
  override fun CreateContent() {
    ProductsOverviewScreen(
      store,
      ProductsOverviewCallback(
        onInformationBarClick = {
          store.currentState.informationBar?.targetScreenId?.let {
            // The target screen id goes to the feature handler with this fragment as the source.
            // If the bar or its id is null, the click does nothing.
            appFeatureHandlerLazy.get().handle(this@ProductsOverviewFragment, it)
          }
        },
        onInformationBarDismissClick = {
          eventHandler.store.currentState.informationBar?.let {
            // The bar to dismiss is read from the event handler's store reference; nothing happens
            // when no bar is shown.
            eventHandler.informationBarController.dismissInformationBar(it)
          }
        },
        onBestsellerItemClick = { bestseller: ProductTileBestseller ->
          eventHandler.router.run {
            // Branches are checked in order: photo context, photobook context, missing photobox
            // context (no action), small photobox, and otherwise photoprint. For example, a
            // bestseller whose photobox type is anything other than PHOTOBOX_SMALL lands in the
            // last branch and is tracked as "photoprint".
            if (bestseller.context?.photoContext != null) {
              // Looks in the first material-category tile for the child with the bestseller's
              // material type. If either is missing, nothing is tracked and nothing navigates.
              eventHandler.store.currentState.productTiles.find { it.isMaterialCategory() }
                ?.children?.find {
                  it.contexts?.photoContext?.materialType ==
                    bestseller.context?.photoContext?.materialType
                }
                ?.let { productTile ->
                  productTile.contexts?.photoContext?.materialType?.let {
                    // Tracking needs a non-null material type, but the navigation below runs even
                    // without one.
                    eventHandler.trackBestsellerClick(it)
                  }
                  productDetail(productTile, null)
                }
            } else if (bestseller.context?.photobookContext != null) {
              // A photobook bestseller always opens the template overview; no tile lookup is
              // needed.
              eventHandler.trackBestsellerClick("photobook")
              photobookTemplateOverview()
            } else if (bestseller.context?.photoboxContext == null) {
              // no matching context
            } else if (bestseller.context?.photoboxContext?.photoboxType ==
              PhotoboxType.PHOTOBOX_SMALL
            ) {
              // The small photobox opens the photobox category screen, not a product detail.
              eventHandler.trackBestsellerClick("photobox")
              fragment.navigate(ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToPhotoboxCategoryFragment())
            } else {
              // Tracked before the lookup, so the event is sent even when no classic photoprint
              // child is found and nothing navigates.
              eventHandler.trackBestsellerClick("photoprint")
              // Picks the first child of the photoprint category whose photobox style is
              // PHOTOPRINT_CLASSIC.
              eventHandler.store.currentState.productTiles.find { it.isPhotoprintCategory() }
                ?.children
                ?.find {
                  it.contexts?.photoboxContext?.photoboxStyle ==
                    PhotoboxStyle.PHOTOPRINT_CLASSIC
                }
                ?.let { productTile ->
                  productDetail(productTile, null)
                }
            }
          }
        },
        onShopClick = { shop: Shop ->
          eventHandler.router.run {
            // Precedence is product groups, then voucher code, then target screen. For example, a
            // shop with groups and a voucher opens the shop screen and never copies the code. A
            // shop with none of the three does nothing.
            val voucherCode = shop.voucherCode
            val targetScreenId = shop.targetScreenId
            val hasProductGroups = shop.productGroups.isNotEmpty()
            when {
              hasProductGroups -> {
                fragment.navigate(
                  ProductsOverviewFragmentDirections
                    .actionProductsOverviewFragmentToShopFragment(shop.id),
                )
              }
              // A null or empty code falls through to the target-screen check.
              !voucherCode.isNullOrEmpty() ->
                copyVoucherCode(
                  context = fragment.requireContext(),
                  translations = translations,
                  voucherCode = voucherCode,
                )
              targetScreenId != null -> {
                // Uses the router's feature handler, not the fragment's lazy one.
                appFeatureHandler.handle(fragment, targetScreenId)
              }
            }
          }
        },
        onGridItemClick = { gridItem, badgeId ->
          with(eventHandler) {
            // badgeId identifies a clicked bestseller badge on the tile and is compared with
            // bestseller ids; it is null when the tile itself was clicked. Each grid item type
            // gets its own handling.
            when (gridItem) {
              is ProductsOverviewGridItem.Product -> {
                // The tile behind the clicked grid item; the category checks below all test it.
                val clickedTile = gridItem.productTile
                // The first category predicate that matches wins, so this order decides the target
                // for a tile that fits more than one.
                when {
                  // Resolves a child through getChildTile, falling back to the material category
                  // screen when none is found.
                  clickedTile.isMaterialCategory() -> {
                    // For all material types, we navigate to the first found bestseller,
                    // if the user hasn't clicked a badge
                    val clickedBestseller = getChildTile(
                      gridItem,
                      badgeId,
                      childTileSelector = { children, bestseller ->
                        children.find {
                          // A child matches when its material type equals that of the bestseller
                          // supplied by getChildTile.
                          it.contexts?.photoContext?.materialType ==
                            bestseller.context?.photoContext?.materialType
                        }
                      },
                      fallbackTileSelector = { tile ->
                        tile.bestsellerContainer?.bestsellers
                          ?.firstOrNull { it.context?.photoContext?.materialType != null }
                          ?.context?.photoContext?.materialType
                          ?.let { materialType ->
                            tile.children?.find { it.photoContext?.materialType == materialType }
                          }
                      },
                    )

                    // No child could be resolved, so the whole material category screen opens.
                    if (clickedBestseller == null) {
                      router.fragment.navigate(
                        ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToMaterialCategoryFragment(),
                      )
                    } else {
                      router.productDetail(clickedBestseller, null)
                    }
                  }
                  // Frame tiles resolve a child by frame type, or fall back to a frame-only child,
                  // or to the category screen.
                  clickedTile.isFrameCategory() ->
                    run {
                      // Looks up the bestseller for the clicked badge, which may be null.
                      val clickedBestseller = getBestseller(gridItem, badgeId)

                      val selectedTile =
                        if (clickedBestseller?.context?.photoContext?.materialType != null) {
                          // frame types starting with "schattenfuge" are matched as "schattenfuge"
                          val selectedFrameType =
                            clickedBestseller.context?.photoContext?.frameType?.let {
                              // A frame type such as "schattenfuge" followed by any suffix is
                              // reduced to "schattenfuge". Any other value is kept unchanged.
                              if (it.startsWith(
                                  "schattenfuge",
                                )
                              ) {
                                "schattenfuge"
                              } else {
                                clickedBestseller.context?.photoContext?.frameType
                              }
                            }
                          // The first child with an equal frame type is chosen. If the bestseller
                          // has no frame type, selectedFrameType is null and the first child
                          // without a frame type matches.
                          clickedTile.children?.firstOrNull { it.contexts?.photoContext?.frameType == selectedFrameType }
                        } else if (badgeId != null) {
                          // A badge was clicked, but its bestseller has no material type, so the
                          // first frame-only child is used.
                          clickedTile.children?.firstOrNull { it.isFrameOnly() }
                        } else {
                          // A tile click without a badge always leads to the frame category
                          // screen.
                          null
                        }

                      // Falls back to the frame category screen when no child matched.
                      if (selectedTile == null) {
                        router.fragment.navigate(
                          ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToFrameCategoryFragment(),
                        )
                      } else {
                        // The bestseller's material type is passed as the filter. It is null when
                        // the child came from the frame-only branch.
                        router.productDetail(
                          productTile = selectedTile,
                          filterId = clickedBestseller?.context?.photoContext?.materialType,
                        )
                      }
                    }

                  // Both selectors look only for the PHOTOBOX_SMALL child and ignore the
                  // bestseller.
                  clickedTile.isPhotoboxCategory() -> {
                    // for photoboxes we select the tile with the small photobox type
                    val childTile =
                      getChildTile(
                        gridItem,
                        badgeId,
                        childTileSelector = { children, _ ->
                          children.find { it.photoboxContext?.photoboxType == PhotoboxType.PHOTOBOX_SMALL }
                        },
                        fallbackTileSelector = { tile ->
                          tile.children?.find { it.photoboxContext?.photoboxType == PhotoboxType.PHOTOBOX_SMALL }
                        },
                      )

                    // Falls back to the photobox category screen when no small photobox child
                    // exists.
                    if (childTile == null) {
                      router.fragment.navigate(
                        ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToPhotoboxCategoryFragment(),
                      )
                    } else {
                      // Opens the product detail of the resolved small photobox child.
                      router.productDetail(childTile, null)
                    }
                  }
                  // Both selectors ignore the bestseller and look for the child with the classic
                  // photoprint style.
                  clickedTile.isPhotoprintCategory() -> {
                    // for photoprints we select the Classic style
                    val childTile =
                      getChildTile(
                        gridItem,
                        badgeId,
                        childTileSelector = { children, _ ->
                          children.find {
                            // A child matches on photobox style PHOTOPRINT_CLASSIC inside its
                            // photobox context.
                            it.contexts?.photoboxContext?.photoboxStyle == PhotoboxStyle.PHOTOPRINT_CLASSIC
                          }
                        },
                        fallbackTileSelector = { tile ->
                          tile.children?.find {
                            it.contexts?.photoboxContext?.photoboxStyle == PhotoboxStyle.PHOTOPRINT_CLASSIC
                          }
                        },
                      )

                    // Falls back to the photoprint category screen when no classic child exists.
                    if (childTile == null) {
                      router.fragment.navigate(
                        ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToPhotoprintCategoryFragment(),
                      )
                    } else {
                      // Opens the product detail of the resolved classic photoprint child.
                      router.productDetail(childTile, null)
                    }
                  }
                  // A badge that carries a design id opens that template directly. Anything else
                  // starts the photobook category flow.
                  clickedTile.isPhotobookCategory() -> {
                    // we try to find clicked bestseller
                    val clickedBestseller = getBestseller(gridItem, badgeId)
                    // Null when there is no badge, no bestseller, or no photobook context.
                    val designId = clickedBestseller?.context?.photobookContext?.designId
                    if (designId == null) {
                      // Runs in the view lifecycle scope, so the work is cancelled when the view
                      // is destroyed.
                      fragment.viewLifecycleOwner.lifecycleScope.launch {
                        startPhotobookCategory()
                      }
                    } else {
                      // Only the design id is set; the other values are passed as they stand.
                      val args = PhotobookTemplateDetailFragmentArgs(
                        PhotobookTemplateDetailFragmentArgsData(null, designId, null, null, false, false, false),
                      ).toBundle()
                      // Uses the default navigation options shared by the screen's direct
                      // destination-id navigations.
                      val navOptions = defaultNavOptions()
                      // Navigates by destination id with a bundle, not through generated
                      // directions.
                      fragment.navigate(R.id.photobookTemplateDetailFragment, args, navOptions)
                    }
                  }
                  // Both selectors take the first child, so a badge click and a tile click reach
                  // the same child.
                  clickedTile.isCalendarCategory() -> {
                    val childTile =
                      getChildTile(
                        gridItem,
                        badgeId,
                        childTileSelector = { children, _ ->
                          children.firstOrNull()
                        },
                        fallbackTileSelector = { tile ->
                          tile.children?.firstOrNull()
                        },
                      )

                    // A calendar tile with no children opens the calendar category screen.
                    if (childTile == null) {
                      router.fragment.navigate(
                        ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToCalendarCategoryFragment(),
                      )
                    } else {
                      // Opens the template overview for the first child's id.
                      router.fragment.navigate(
                        ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToCalendarTemplateOverviewFragment(
                          childTile.id,
                        ),
                      )
                    }
                  }
                  // The bestseller's card occasion picks the child; the event name tracked tells
                  // whether a child was found.
                  clickedTile.isCardCategory() -> {
                    // for cards we select the selected occasion
                    val clickedBestseller = getBestseller(gridItem, badgeId)
                    // Null when there is no badge, no bestseller, or no card context.
                    val occasion = clickedBestseller?.context?.cardContext?.occasion
                    // Without an occasion, childTile stays null and the category path below is
                    // taken.
                    val childTile = occasion?.let { selectedOccasion ->
                      clickedTile.children?.firstOrNull {
                        it.getCardContext()?.occasion == selectedOccasion
                      }
                    }
                    // No matching child: this is tracked as a plain tile click, and the card
                    // category of the clicked tile opens.
                    if (childTile == null) {
                      tracking.tools.event(
                        name = "card_overview_tile_click",
                        params = null,
                      )
                      router.fragment.navigate(
                        ProductsOverviewFragmentDirections
                          .actionToCardCategoryFragment(
                            tileId = clickedTile.id,
                          ),
                      )
                    } else {
                      // The tracked option is the matched child's occasion, which can be null.
                      tracking.tools.event(
                        name = "card_spt_click",
                        params = mapOf("option" to childTile.getCardContext()?.occasion),
                      )

                      // a child tile which is a card category opens its category screen,
                      // otherwise the themes screen of the occasion is opened
                      if (childTile.isCardCategory()) {
                        // The child is itself a card category, so its own category screen opens.
                        router.fragment.navigate(
                          ProductsOverviewFragmentDirections
                            .actionToCardCategoryFragment(
                              tileId = childTile.id,
                            ),
                        )
                      } else {
                        // Otherwise the themes screen for that occasion's child opens.
                        router.fragment.navigate(
                          ProductsOverviewFragmentDirections
                            .actionProductsOverviewFragmentToCardThemesFragment(
                              productTileId = childTile.id,
                            ),
                        )
                      }
                    }
                  }
                  // Same pattern as material tiles, keyed on photowall type instead of material
                  // type.
                  clickedTile.isPhotowallCategory() -> {
                    // For all material types, we navigate to the first found bestseller,
                    // if the user hasn't clicked a badge
                    val clickedBestseller = getChildTile(
                      gridItem,
                      badgeId,
                      childTileSelector = { children, bestseller ->
                        children.find {
                          // A child matches when its photowall type equals the bestseller's.
                          it.contexts?.photowallContext?.photowallType ==
                            bestseller.context?.photowallContext?.photowallType
                        }
                      },
                      fallbackTileSelector = { tile ->
                        tile.bestsellerContainer?.bestsellers
                          ?.firstOrNull { it.context?.photowallContext?.photowallType != null }
                          ?.context?.photowallContext?.photowallType
                          ?.let { photowallType ->
                            tile.children?.find { it.photowallContext?.photowallType == photowallType }
                          }
                      },
                    )
                    // No child found, so the photowall category screen opens.
                    if (clickedBestseller == null) {
                      router.fragment.navigate(
                        ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToPhotowallCategoryFragment(),
                      )
                    } else {
                      // Opens the product detail of the resolved photowall child.
                      router.productDetail(clickedBestseller, null)
                    }
                  }
                  // Without a bestseller the collage tile's own detail opens. With one, the
                  // collage flow starts with that bestseller's material type, which may be null.
                  clickedTile.isCollage() -> {
                    // Resolves the clicked bestseller from the item and badge.
                    val clickedBestseller = getBestseller(gridItem, badgeId)
                    if (clickedBestseller == null) {
                      // The collage tile itself is the product shown.
                      router.productDetail(clickedTile, null)
                    } else {
                      // Passes the bestseller's collage material type, which may be null.
                      router.collage(clickedBestseller.context?.collageContext?.materialType)
                    }
                  }
                  // The badge id is matched here directly against the tile's own bestsellers.
                  // Without a badge, recommendedFor is null and the accessories detail opens
                  // unfiltered.
                  clickedTile.isAccessoryCategory() -> {
                    val clickedBestseller =
                      clickedTile.bestsellerContainer?.bestsellers?.firstOrNull {
                        // Only a bestseller whose id equals badgeId is taken.
                        it.id == badgeId
                      }
                    // Only the first recommendation is passed on.
                    val recommendedFor =
                      clickedBestseller?.context?.accessoryContext?.recommendedFor?.firstOrNull()
                    // Opens the accessories detail for the clicked tile, whatever the badge.
                    router.fragment.navigate(
                      ProductsOverviewFragmentDirections
                        .actionProductsOverviewFragmentToAccessoriesDetailFragment(
                          clickedTile.id,
                          recommendedFor,
                        ),
                    )
                  }
                  // The design of the badge's bestseller becomes the sub product. A tile click
                  // passes null.
                  clickedTile.isGiftVoucher() -> {
                    val voucherDesign =
                      clickedTile.bestsellerContainer?.bestsellers?.find {
                        it.id == badgeId
                      }?.context?.giftVoucherContext?.design

                    // The tile id and the design are the only arguments set for the product
                    // detail.
                    val productDetailArgs = ProductDetailFragmentArgs(
                      productTileId = clickedTile.id,
                      subProductId = voucherDesign,
                    ).toBundle()

                    val navOptions = defaultNavOptions()
                    // Navigates by destination id with the built bundle and the default options.
                    router.fragment.navigate(
                      R.id.productDetailFragment,
                      productDetailArgs,
                      navOptions,
                    )
                  }
                  else -> Timber.i("No navigation target was found for product tile with id=${clickedTile.id}.")
                }
              }
              is ProductsOverviewGridItem.PhotoClusters -> {
                // The photo clusters overview opens without arguments.
                val navOptions = defaultNavOptions()
                // Only the options are passed to this navigation; no argument bundle is given.
                router.fragment.navigate(
                  R.id.photoClustersOverviewFragment,
                  options = navOptions,
                )
              }
              is ProductsOverviewGridItem.PhotoprintLoyaltyProgram -> {
                // The two checks below are independent. When today has a voucher and a default
                // photobox exists, both the handler coroutine and the image-picker navigation run.
                // When the controller is null, neither runs.
                val photoprintLoyaltyController = photoprintLoyaltyProgramController

                // there is a voucher for the current date
                if (photoprintLoyaltyController?.findVoucherForDate(Date()) != null) {
                  // Launched in the view lifecycle scope, so it is cancelled when the view goes
                  // away.
                  fragment.viewLifecycleOwner.lifecycleScope.launch {
                    onPhotoprintLoyaltyProgramItemClick()
                  }
                }

                // if there is a default photobox then we can go to image picker
                photoprintLoyaltyController?.findDefaultPhotobox()?.let { photobox ->
                  val imagePickerMode =
                    ImagePickerMode.Photobox(
                      photobox = photobox,
                      isLoyaltyProgram = true,
                    )

                  // The color is taken from the photoprint category tile.
                  val initialColor =
                    router.fragment.initialDataManager.initialData.getColorForProductTile {
                      // The default photobox is never boxed, so the photoprint category's color is
                      // used.
                      it.isPhotoprintCategory()
                    }

                  // Opens the image picker in photobox mode for the loyalty program.
                  val action = NavGraphDirections.actionToImagePickerFragment(
                    ImagePickerArgsData(
                      imagePickerMode,
                      false,
                      50,
                      initialColor,
                    ),
                  )

                  router.fragment.navigate(action)
                }
              }
              is ProductsOverviewGridItem.NotificationsPermission -> {
                // Before API 33 there is no POST_NOTIFICATIONS runtime permission, so the system
                // settings open instead. Both paths set notificationsButtonClicked, which onStart
                // reads when the user comes back.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                  // open Android settings
                  AndroidUtils.openNotificationSettings(router.fragment.requireContext())
                } else {
                  // request Android permission
                  router.fragment.notificationsPermissionRequestLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                // to know that user has interacted with notifications button
                notificationsButtonClicked = true
              }
              is ProductsOverviewGridItem.SharedAlbums -> {
                // badgeId is parsed with toLong, so a non-blank badge must hold a decimal number,
                // or a NumberFormatException is thrown.
                if (!badgeId.isNullOrBlank()) {
                  // Album thumbnail was clicked
                  router.sharedAlbums(
                    albums = store.currentState.sharedAlbumsState.sharedAlbums,
                    resultRequestKey = badgeId.toLong(),
                  )
                } else if (store.currentState.sharedAlbumsState.loadingState == LoadingState.LOADED) {
                  // Albums are already loaded, so the overview opens without a result request key.
                  router.sharedAlbums(
                    albums = store.currentState.sharedAlbumsState.sharedAlbums,
                    resultRequestKey = null,
                  )
                } else {
                  // In any state other than LOADED, the click only starts a reload and does not
                  // navigate.
                  store.dispatch(loadSharedAlbumsMiddleware)
                }
              }
              is ProductsOverviewGridItem.Text ->
                Timber.i(
                  "Text items in the products overview grid should not be clickable.",
                )
              is ProductsOverviewGridItem.Spacer ->
                Timber.i(
                  "Spacer items in the products overview grid should not be clickable.",
                )
            }
          }
        },
        onGridItemBadgeClick = { gridItem ->
          val sampleImagePath =
            (gridItem as ProductsOverviewGridItem.Product).productTile.getCardContext()?.sampleCardImagePath
              ?: ""
          navigate(NavGraphDirections.actionToSampleCardsInfoDialog(sampleImagePath))
        },
        onDraftButtonClick = {
          eventHandler.fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope and is cancelled with the view.
            eventHandler.onDraftButtonClick()
          }
        },
        onDraftButtonDismissClick = {
          eventHandler.fragment.lifecycleScope.launch {
            // Runs in the fragment's own lifecycleScope, which outlives its view, unlike the
            // draft-button click above.
            eventHandler.onDraftButtonDismissClick()
          }
        },
      ),
    )
  }

  /**
   * Runs on every start, including a return from the settings screen or the permission dialog.
   */
  override fun onStart() {
    super.onStart()
    // Read on each start, so a change the user made outside the app is seen.
    val systemNotificationsEnabled =
      NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

    // check whether the button was previously clicked
    if (eventHandler.notificationsButtonClicked) {
      // The flag is cleared before tracking, so each button click is reported at most once.
      eventHandler.notificationsButtonClicked = false

      // Reports "true" or "false" according to the notification setting read above.
      eventHandler.tracking.tools.event(
        name = "pushTeaser_button",
        params = mapOf(
          "option" to if (systemNotificationsEnabled) "true" else "false",
        ),
      )
    }

    // Shared albums reload on every start, whatever their current loading state.
    eventHandler.store.dispatch(eventHandler.loadSharedAlbumsMiddleware)
  }

  /**
   * Handles a pending deep link, then schedules the image preload.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Nothing happens when the arguments carry no data or no feature.
    args.data?.getFeature()?.let {
      // The flag lives in the fragment-scoped store, so recreating the view does not handle the
      // same feature again.
      if (!store.currentState.isDeepLinkHandled) {
        // The flag is set before the handler runs, so navigation triggered by the handler cannot
        // lead to a second handling.
        store.dispatch(ProductsOverviewStore.Action.SetDeepLinkHandled)
        // The feature is opened from the navigation root without a transition animation.
        appFeatureHandlerLazy.get().handle(
          fragment = this,
          feature = it,
          navigateFromRoot = true,
          animateTransition = false,
        )
      }
    }
    // Called after the deep link, so preloading is scheduled even when the user is sent elsewhere.
    preloadTileImages()
  }

  /**
   * Emits Reset as a store event; no state is changed here.
   */
  override fun reset() {
    store.emit(ProductsOverviewStore.Event.Reset)
  }

  companion object {
    /**
     * Delay between scheduling the preload and starting it.
     */
    private val PRODUCT_IMAGE_PRELOAD_DELAY = 5.seconds
  }
}
