/*
 * Shows a campaign shop: an app bar styled from the shop's colors and texts, a tab row that
 * filters products, and a list of product groups whose option and variant choices are sent to
 * ShopStore as actions. The store's state stream is handed to shopStateConsumer for rendering,
 * while one-off reads such as the app bar setup use store.currentState directly. When a start
 * button is pressed, the selected option and variant are matched to a concrete ShopProduct. The
 * flow then continues in the frame or photo configurator, photobox, photobook image picker or
 * calendar template overview. Views are set up before the state subscription starts.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.ShopProduct
import de.sellato.myposterapp.core.model.domain.shop.ShopType
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.util.applyStatusBarInsetMargin
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.function.util.copyVoucherCode
import de.sellato.myposterapp.core.ui.view.util.addTabListener
import de.sellato.myposterapp.core.ui.view.util.getUpButton
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.productinfo.databinding.ShopFragmentBinding
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.util.getPhotobookMaxStartImages
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt-injected fragment; the module, adapter, router and state consumer all come from a module
 * built around this fragment instance.
 */
@AndroidEntryPoint
class ShopFragment : Hilt_ShopFragment<ShopFragmentBinding>() {
    @Inject
    lateinit var moduleFactory: ShopModuleFactory
    /**
     * Built lazily on first access, so the injected factory must already be set; the three getters
     * below go through this property and trigger its creation.
     */
    private val module: ShopModule by lazy { moduleFactory.create(this) }

    private val productsAdapter: ShopProductsAdapter get() = module.shopProductsAdapter
    private val router get() = module.shopRouter
    private val shopStateConsumer get() = module.shopStateConsumer

    @Inject
    lateinit var orderManager: OrderManager

    @Inject
    lateinit var locale: Locale

    /**
     * Fragment-scoped view model, so the shop state outlives view recreation and survives
     * configuration changes.
     */
    private val store: ShopStore by viewModels()
    /**
     * Created on first dispatch and reused for later dispatches from this fragment instance.
     */
    private val loadPhotobookDataMiddleware by lazy { ShopLoadPhotobookDataMiddleware(appApiClient) }

    val args: ShopFragmentArgs by navArgs()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ShopFragmentBinding.inflate(inflater, container, false)

    override val screenName: String get() = getString(R.string.screen_campaign)

    /**
     * The setup calls run before the subscription, so adapter callbacks and tab listeners exist
     * before the first state is rendered. The photobook check reads the state as it is at view
     * creation, so it runs again each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        setupRecyclerView()
        setClickListeners()
        setupTabLayout()
        if (store.currentState.shop.productGroups.any { it.isPhotobookCategory }) {
            store.dispatch(loadPhotobookDataMiddleware)
        }
        // Subscribed with the view lifecycle owner rather than the fragment, tying rendering to
        // the current view.
        shopStateConsumer.subscribeTo(viewLifecycleOwner, store.state)
    }

    private fun setClickListeners() = with(binding) {
        // A null voucher code is passed on as an empty string; the button is normally hidden in
        // that case by setupAppBar.
        appBarLayout.voucherButton.setOnClickListener {
            copyVoucherCode(
                requireContext(),
                translations,
                store.currentState.shop.voucherCode.orEmpty()
            )
        }
        productsAdapter.apply {
            // Each adapter callback only dispatches an action; the resulting selection comes back
            // to the list through the state subscription.
            optionClickListener = { groupId, optionId ->
                store.dispatch(ShopStore.Action.ProductOptionSelected(groupId, optionId))
            }
            variantClickListener = { groupId, variantId ->
                store.dispatch(ShopStore.Action.ProductVariantSelected(groupId, variantId))
            }
            startButtonClickListener = { productGroupId ->
                startButtonClicked(productGroupId)
            }
        }
    }

    /**
     * Styles the app bar once from the shop in the current state; later state changes do not
     * re-run this.
     */
    private fun setupAppBar() {
        val shop = store.currentState.shop
        setupAppBarLayout()
        binding.appBarLayout.apply {
            toolbarTitle.text = shop.headline

            val campaignText = shop.text
            shopInfoView.apply {
                text = campaignText
                setTextColor(shop.textColor)
            }

            val voucherCode = shop.voucherCode
            voucherButton.apply {
                text = voucherCode
                isVisible = !shop.voucherCode.isNullOrEmpty()
                // Each optional color is applied only when present; otherwise the button keeps its
                // styled default.
                shop.buttonBackgroundColor?.let { backgroundTintList = ColorStateList.valueOf(it) }
                shop.buttonTextColor?.let { setTextColor(it) }
            }

            toolbarTitle.setTextColor(shop.textColor)

            toolbar.apply {
                navigationIcon?.let { DrawableCompat.setTint(it, shop.textColor) }

                // The ripple color follows the background brightness: a light background gets
                // ripple_light, a dark one gets ripple_dark.
                getUpButton()?.let {
                    val colorResource: Int =
                        if (!ColorHelpers.isDark(shop.backgroundColor)) R.color.ripple_light else R.color.ripple_dark
                    val rippleDrawable: RippleDrawable? =
                        it.background as? RippleDrawable
                    rippleDrawable?.setColor(
                        ColorStateList.valueOf(
                            it.context.getColor(
                                colorResource
                            )
                        )
                    )
                }
            }

            collapsingToolbarLayout.apply {
                val backgroundColor = shop.backgroundColor
                setContentScrimColor(backgroundColor)
                setBackgroundColor(backgroundColor)
                // The status bar shade is the background with its HSV value scaled to 80%, e.g. a
                // value of 1.0 becomes 0.8 and 0.5 becomes 0.4, keeping hue and saturation.
                val hsv = FloatArray(3)
                Color.colorToHSV(backgroundColor, hsv)
                hsv[2] *= 0.8f
                appBarLayout.setStatusBarForegroundColor(Color.HSVToColor(hsv))
                applyStatusBarInsetMargin()
            }

            // Runs after the voucher button setup on purpose, because the express countdown hides
            // that button and replaces the info text.
            if (shop.type == ShopType.EXPRESS) setupExpressCountdown()

            // We want to create space in the app bar layouts collapsingToolbarLayout for the toolbar to be drawn ontop
            if (toolbar.isLaidOut && !toolbar.isLayoutRequested) {
                // Once the toolbar is laid out and no layout is pending, its height is final and
                // can be used at once; before layout a view's height is 0, hence the deferred
                // branch.
                shopInfoContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    updateMargins(
                        top = toolbar.height
                    )
                }
            } else {
                toolbar.doOnNextLayout {
                    shopInfoContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        updateMargins(
                            top = toolbar.height
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads the clock once, so the search for the next deadline and the Friday check use the same
     * moment. Dates are searched in list order, not sorted.
     */
    private fun setupExpressCountdown(): Unit = with(binding.appBarLayout) {
        val calendar = Calendar.getInstance()
        val currentDate = calendar.timeInMillis

        // Takes the first date whose deadline is still ahead. If every deadline has passed,
        // nothing is set up.
        initialDataManager.initialData.expressShopDates.firstOrNull { currentDate < it.deadlineDate.time }
            ?.let {
                // If no date qualifies, nothing here runs and the views keep whatever they showed
                // before.
                val deadlineDate = it.deadlineDate
                val guaranteedDeliveryDate = it.guaranteedDeliveryDate
                expressShopCountdown.apply {
                    isVisible = true
                }

                binding.appBarLayout.voucherButton.isVisible = false
                saturdayExpressHint.apply {
                    text = translations["shop.saturdayExpressInfo"]
                    // Uses the default time zone calendar; the Saturday hint is shown only on
                    // Fridays and removed from layout otherwise.
                    visibility =
                        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) View.VISIBLE else View.GONE
                }

                // When the deadline passes, the callback runs this method again, which picks the
                // next future deadline or leaves the views unchanged.
                binding.appBarLayout.expressShopCountdown.setDeadline(deadlineDate) {
                    setupExpressCountdown()
                }
                // Every "[DATE]" in the translated text is replaced with the guaranteed delivery
                // date in medium style for the injected locale.
                val expressCopy = translations["shop.expressCopy"]
                    .replace(
                        "[DATE]",
                        DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
                            .format(guaranteedDeliveryDate)
                    )
                binding.appBarLayout.shopInfoView.text = expressCopy
            }
    }

    /**
     * Products are laid out vertically with spacing decorations and bottom navigation inset
     * padding applied to the list.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = productsAdapter
            // Tells the list its size does not depend on adapter content changes.
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            setEnableChangeAnimations()

            val productSpacing = resources.getDimensionPixelSize(R.dimen.shop_product_spacing)
            addItemDecoration(ItemSpacingDecoration(productSpacing, 1))

            val doubleSpacing = resources.getDimensionPixelSize(R.dimen.two)
            addItemDecoration(EndSpacingDecoration(doubleSpacing, 1, EndSpacingDecoration.Position.BOTH, 1))

            applyBottomNavigationInsetPadding(this)
        }
    }

    /**
     * Reselecting the current tab scrolls the list back to the top.
     */
    private fun setupTabLayout() {
        binding.appBarLayout.tabLayout.addTabListener(
            ignoreFirstSelection = true,
            onReselect = {
                binding.recyclerView.smoothScrollToPosition(0)
            },
            onSelect = { tab ->
                if (tab.position !=
                    store.currentState.selectedFilterPosition
                ) {
                    // Dispatches only when the tab differs from the stored filter position, so a
                    // tab that already matches the state does not send a duplicate action.
                    store.dispatch(ShopStore.Action.FilterSelected(tab.position))
                }
            }
        )
    }

    /**
     * Links the list row (store groups, keyed by id) to the shop definition (keyed by
     * shopGroupId); if either lookup fails, the click is silently ignored.
     */
    private fun startButtonClicked(productGroupId: Long) {
        val productGroup =
            store.currentState.groups.firstOrNull { it.id == productGroupId } ?: return
        val shopProductGroup =
            store.currentState.shop.productGroups.firstOrNull { it.shopGroupId == productGroupId }
                ?: return

        // The option is read by position, so an out-of-range position yields null rather than an
        // exception.
        val selectedOptionId = productGroup.options.getOrNull(productGroup.selectedOptionPosition)
            ?.id
        val selectedVariantId: Long? = productGroup.selectedVariant?.id
        // Photobooks need a selected option and calendars need a selected variant before anything
        // else is tried.
        if (shopProductGroup.isPhotobookCategory && selectedOptionId == null) return
        if (shopProductGroup.isCalendarCategory && selectedVariantId == null) return

        // Option and variant ids are hash codes of product properties, so a child matches when,
        // e.g. for frames, frameType.hashCode() equals the option id and formatType.hashCode()
        // equals the variant id. A null property hashes to 0. Branches are tried in order, so a
        // group with several category flags takes the first matching branch. The `!!` means these
        // branches expect a selected variant.
        val shopProduct = if (shopProductGroup.isFrameCategory) {
            shopProductGroup.children?.firstOrNull {
                val option =
                    productGroup.options.getOrNull(productGroup.selectedOptionPosition)
                        ?: return@firstOrNull false
                it.frameType.hashCode().toLong() == option.id && it.formatType.hashCode().toLong() == productGroup.selectedVariant!!.id
            }
        } else if (shopProductGroup.isMaterialCategory) {
            shopProductGroup.children?.firstOrNull { it.formatType.hashCode().toLong() == productGroup.selectedVariant!!.id }
        } else if (shopProductGroup.isPhotoboxCategory || shopProductGroup.isPhotoprintCategory) {
            shopProductGroup.children?.firstOrNull {
                val option =
                    productGroup.options.getOrNull(productGroup.selectedOptionPosition)
                        ?: return@firstOrNull false
                it.photoboxDesignType.hashCode().toLong() == option.id && it.photoboxFormatSets.hashCode().toLong() == productGroup.selectedVariant!!.id
            }
        } else if (shopProductGroup.isPhotobookCategory) {
            shopProductGroup.children?.firstOrNull { it.photobookFormat.hashCode().toLong() == productGroup.selectedVariant!!.id }
        } else if (shopProductGroup.isCalendarCategory) {
            shopProductGroup.children?.firstOrNull { it.calendarFormat.hashCode().toLong() == productGroup.selectedVariant!!.id }
        } else null
        // No matching child means no navigation and no shipping change.
        if (shopProduct == null) return

        // Express groups switch shipping to express before navigating. This also happens when the
        // when-block below matches no branch.
        if (productGroup.isExpress) {
            orderManager.setShippingOption("default-express")
        }

        val formatId = shopProduct.formatType
        val trackingKey = "shop_" + args.shopId
        val calendarFormatId = shopProduct.calendarFormat
        // Order decides the target: photobox and photoprint win first, then any product with a
        // non-empty format goes to the configurator. Photobooks need the selected option, and
        // calendars need a calendar format. If no branch matches, nothing happens.
        when {
            shopProduct.isPhotobox || shopProduct.isPhotoprint -> startPhotobox(
                shopProduct = shopProduct,
                trackingKey = trackingKey
            )

            !formatId.isNullOrEmpty() -> startConfigurator(
                formatId = formatId,
                shopProduct = shopProduct,
                shopProductCategory = shopProductGroup
            )

            shopProduct.isPhotobook && selectedOptionId != null -> startPhotobook(
                shopProductCategory = shopProductGroup,
                shopProduct = shopProduct,
                selectedPaperId = selectedOptionId
            )

            shopProduct.isCalendar && calendarFormatId != null -> startCalendarCategory(
                calendarFormatId = calendarFormatId,
                shopProduct = shopProduct
            )
        }
    }

    /**
     * The material must exist, since `first` throws when none matches. The frame is found by the
     * category's frame type, while frame type and mat come from the product; any of these may be
     * null.
     */
    private fun startConfigurator(
        formatId: String,
        shopProduct: ShopProduct,
        shopProductCategory: ShopProduct
    ) {
        val format = Format.parse(formatId)
        val material = initialDataManager.initialData.products.materials
            .first { it.type == shopProduct.materialType }

        val frame =
            initialDataManager.initialData.products.frames.firstOrNull { it.type == shopProductCategory.frameType }
        val frameType = frame?.frameTypes?.firstOrNull { it.type == shopProduct.frameType }
        val mat = frame?.mats?.firstOrNull { it.type == shopProduct.frameMatType }
        router.configurator(
            material = material,
            format = format,
            frameType = frameType,
            mat = mat,
            matSize = shopProduct.frameMatSize
        )
        // A missing frame type marks a photo configurator start; otherwise it is tracked as a
        // frame configurator start.
        val trackingEntranceValue =
            if (frameType == null) "start_foto_config" else "start_frame_config"
        tracking.tools.event(trackingEntranceValue, mapOf("entrance_point" to "shop_" + args.shopId))
    }

    /**
     * Returns silently until the photobook data loaded in onViewCreated is in the state, or if no
     * photobook matches.
     */
    private fun startPhotobook(
        shopProductCategory: ShopProduct,
        shopProduct: ShopProduct,
        selectedPaperId: Long
    ) {
        val photobookData = store.currentState.photobookData ?: return
        // Printing, cover, binding and paper come from the category, while the format comes from
        // the chosen product.
        val photobook = photobookData.photobooks
            .firstOrNull {
                it.printing == shopProductCategory.photobookPrinting &&
                        it.cover == shopProductCategory.photobookCover &&
                        it.binding == shopProductCategory.photobookBinding &&
                        it.paper == shopProductCategory.photobookPaper &&
                        it.format == shopProduct.photobookFormat
            } ?: return
        // The selected option id is passed on as the template id.
        val imagePickerMode =
            ImagePickerMode.Photobook(
                photobookId = photobook.id,
                templateId = selectedPaperId,
                refinementType = RefinementType.OHNE,
                entryType = PhotobookEntryType.SHOP
            )
        val backgroundColor =
            initialDataManager.initialData.getColorForProductTile { it.isPhotobookCategory() }
        val photobookMaxStartImages = getPhotobookMaxStartImages(
            requireContext(), photobook = photobook
        )
        val action = NavGraphDirections.actionToImagePickerFragment(
            ImagePickerArgsData(
                mode = imagePickerMode,
                returnResult = false,
                maxNumImages = photobookMaxStartImages,
                color = backgroundColor
            )
        )
        // Pops back to the shop without removing it, so the shop stays directly beneath the image
        // picker.
        val options = NavOptions.Builder()
            .setPopUpTo(R.id.shopFragment, false)
            .apply { setDefaultAnims() }
            .build()
        navigate(action, options)
    }

    private fun startPhotobox(shopProduct: ShopProduct, trackingKey: String) {
        // A product with no matching photobox leads to neither navigation nor tracking.
        val photobox = initialDataManager.initialData.products.photoboxes
            .firstOrNull {
                it.type == shopProduct.photoboxType &&
                        it.formatSets == shopProduct.photoboxFormatSets &&
                        it.material == shopProduct.photoboxMaterial
            } ?: return
        router.photobox(
            photobox,
            designType = shopProduct.photoboxDesignType
        )
        tracking.tools.event("start_box_config", mapOf("entrance_point" to trackingKey))
    }

    /**
     * Searches every tile and its nested tiles for the first calendar context of the product's
     * calendar type; `first` throws when none matches.
     */
    private fun startCalendarCategory(calendarFormatId: String, shopProduct: ShopProduct) {
        val calendarTile = initialDataManager.initialData.productTiles
            .flatMap { it.getFlattenedHierarchy() }
            .first {
                it.getCalendarContext()?.calendarType == shopProduct.calendarType
            }
        navigate(
            ShopFragmentDirections.actionShopFragmentToCalendarTemplateOverviewFragment(
                calendarTile.id,
                calendarFormatId
            )
        )
    }
}
