/*
 * Sets up the cart screen's views and routes every cart interaction to the order, tracking or
 * navigation layer. run() fills the toolbar and empty state, sets up the list, its swipe helper
 * and adapter callbacks, and the checkout button, then subscribes the store's state and events to
 * the fragment's view lifecycle. Quantity changes and additions go through the order manager or
 * its interactor. Article clicks are dispatched by article type to the matching editor. Both the
 * normal and the express checkout paths go through beginCheckout, which only runs once the order
 * has been validated.
 */
package de.sellato.myposterapp.feature.checkout.cart

import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.PhotowallFragmentArgsData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.checkout.databinding.CartFragmentBinding
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragmentArgs
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragmentArgs
import de.sellato.myposterapp.order.model.AccessoryArticle
import de.sellato.myposterapp.order.model.CalendarArticle
import de.sellato.myposterapp.order.model.CardArticle
import de.sellato.myposterapp.order.model.PhotobookArticle
import de.sellato.myposterapp.order.model.PhotoboxArticle
import de.sellato.myposterapp.order.model.PhotowallArticle
import de.sellato.myposterapp.order.model.ProductArticle
import de.sellato.myposterapp.order.model.ProductType
import de.sellato.myposterapp.order.model.ReorderedArticle
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class CartFragmentSetup(
    private val fragment: CartFragment,
    private val store: CartStore,
    private val orderManagerInteractor: CartOrderManagerInteractor,
    private val stateConsumer: CartStateConsumer,
    private val cartAdapter: CartAdapter,
    private val router: CartRouter,
    private val initialDataManager: InitialDataManager,
    private val orderManager: OrderManager,
    private val imagePaths: ImagePaths,
    private val translations: Translations,
    private val tracking: Tracking,
) {

    /**
     * Casts the fragment's binding on every access, so the binding must already exist whenever any
     * member here touches a view.
     */
    private val binding
        get() = fragment.binding as CartFragmentBinding

    /**
     * Built while this object is constructed, so constructing it reads binding.recyclerView and
     * needs the fragment's view to be inflated first.
     */
    private val itemTouchHelperCallback: ItemTouchHelper.Callback =
        CartTouchHelperCallback(binding.recyclerView, ::onItemTouchHelperSwiped)
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)

    /**
     * Gate for both checkout paths. If the order is not validated or has no response yet, it only
     * asks for validation and returns, so neither tracking nor the callback runs on that tap.
     * Otherwise it tracks checkout start, passing the payment method (null for the normal button),
     * and runs the callback in the view lifecycle scope.
     */
    private fun beginCheckout(paymentMethod: PaymentMethod? = null, callback: (OrderResponse) -> Unit) {
        val orderResponse = orderManager.orderResponse
        if (!orderManager.isOrderValidated || orderResponse == null) {
            orderManager.validateOrder()
            return
        }

        tracking.ecommerce.initiateCheckout(orderResponse, paymentMethod)

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            callback(orderResponse)
        }
    }

    /**
     * Exhaustive over the three store events; each one is handed straight to the fragment.
     */
    internal fun handleEvent(event: CartStore.Event) {
        when (event) {
            is CartStore.Event.DeleteArticle -> fragment.onDeleteArticle(event.articleId)
            is CartStore.Event.VoucherRedeemed -> fragment.showRedeemVoucherNotice(event.noticeKey)
            CartStore.Event.RedeemVoucherError -> fragment.showRedeemVoucherError()
        }
    }

    /**
     * Swipe handler for list rows. getOrNull tolerates a stale or negative adapter position, and
     * only article rows start a deletion; swipes on any other row type do nothing here.
     */
    private fun onItemTouchHelperSwiped(
        itemTouchHelperCallback: CartTouchHelperCallback,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        val item = cartAdapter.currentList.getOrNull(viewHolder.absoluteAdapterPosition)
        if (item is CartAdapter.Item.Article) {
            // The lambda handed to the deletion flow slides the row back to its resting place over
            // 250 ms. It then detaches and reattaches the touch helper, which drops the helper's
            // record of the swiped row so the row can be swiped again.
            fragment.onDeleteArticle(item.id) {
                viewHolder.itemView.animate()
                    .setDuration(250)
                    .translationX(0f)
                    .apply {
                        doOnEnd {
                            itemTouchHelper.attachToRecyclerView(null)
                            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
                        }
                        start()
                    }
            }
        }
    }

    /**
     * Builds a one-page info dialog for a recommended accessory. The image is looked up in the
     * first product tile marked as the accessory category. distinctBy keeps only the first child
     * of each accessory type, so the match is the first child whose type equals the accessory's.
     * Its first image path is prefixed. Any missing step in this chain falls through to the
     * orEmpty fallback, which is still passed to addPrefixToPath.
     */
    internal fun onAccessoryRecommendationImageClick(accessory: Accessory) {
        val imagePath = initialDataManager.initialData.productTiles
            .firstOrNull { productTile -> productTile.isAccessoryCategory() }
            ?.children
            ?.distinctBy { tile -> tile.getAccessoryContext()?.accessoryType }
            ?.firstOrNull { tile -> tile.getAccessoryContext()?.accessoryType == accessory.type }
            ?.getAccessoryContext()
            ?.imagePaths
            ?.firstOrNull()
            .orEmpty()
            .let { imagePath -> imagePaths.addPrefixToPath(imagePath) }

        // The dialog shows a single item, so the selected index is always 0; the body text comes
        // from a translation key built from the accessory type.
        fragment.navigate(
            NavGraphDirections.actionToProductInfoDialog(
                ProductInfoDialogArgsData(
                    selectedIndex = 0,
                    items = listOf(
                        ProductInfoDialogArgsData.Item(
                            translations.name(accessory),
                            translations["accessory.information.${accessory.type}"],
                            imagePath,
                            null,
                        )
                    )
                )
            )
        )
    }

    /**
     * Finds the article by id and opens the editor for its type. An unknown id gives null, which
     * reaches the else branch and does nothing. Photobox, photowall and card editors are opened
     * with request code 2, so their results come back to the fragment under that code.
     */
    internal fun onArticleClicked(articleId: String) {
        when (val article = orderManager.order.articles.firstOrNull { it.id == articleId }) {
            is ProductArticle -> router.fragment.navigate(
                R.id.configuratorFragment,
                ConfiguratorFragmentArgs(
                    preSelectedMaterialType = article.product.material?.type,
                    preSelectedFrameTypeType = article.product.frameType?.type,
                    productId = article.product.id,
                ).toBundle(),
                defaultNavOptions()
            )
            is PhotoboxArticle -> router.fragment.navigateWithResult(
                R.id.photoboxFragment,
                2,
                PhotoboxFragmentArgs(photobox = article.product.photobox, photoboxArticleId = article.id).toBundle(),
                defaultNavOptions()
            )
            is PhotobookArticle -> router.photobook(articleId = article.id)
            is PhotowallArticle -> router.fragment.navigateWithResult(
                R.id.photowallFragment,
                2,
                PhotowallFragmentArgs(PhotowallFragmentArgsData(articleId = article.id)).toBundle(),
                NavOptions.Builder().apply { setDefaultAnims() }.build()
            )
            is CalendarArticle -> router.calendar(articleId = article.id)
            is CardArticle -> router.fragment.navigateWithResult(
                R.id.cardConfiguratorFragment,
                2,
                CardConfiguratorFragmentArgs(
                    article.themeId,
                    -1L,
                    article.occasion,
                    article.category,
                    article.type,
                    false,
                    article.quantity,
                    articleId = article.id,
                ).toBundle(),
                NavOptions.Builder().apply { setDefaultAnims() }.build()
            )
            is ReorderedArticle -> {
                // Reordered articles can only be edited when they are photobooks or calendars. Any
                // other product type gets an informational dialog with just an OK button and no
                // action.
                when (article.productType) {
                    ProductType.Photobook -> router.photobook(articleId = article.id)
                    ProductType.Calendar -> router.calendar(articleId = article.id)
                    else -> MaterialAlertDialogBuilder(router.fragment.requireContext())
                        .setTitle(router.fragment.translations["cart.editReorderedProductDialog.headline"])
                        .setMessage(router.fragment.translations["cart.editReorderedProductDialog.text"])
                        .setPositiveButton(router.fragment.translations["common.ok"], null)
                        .show()
                }
            }
            else -> Unit
        }
    }

    /**
     * A decrement at quantity 1 goes through the delete flow instead of dropping the quantity to
     * zero. For example, quantity 3 becomes 2 through changeArticleQuantityBy(-1), while quantity
     * 1 calls onDeleteArticle. An id not in the order compares null with 1, which is false, so the
     * decrement is still forwarded.
     */
    internal fun onArticleDecrementButtonClicked(articleId: String) {
        val shouldRemoveArticle =
            orderManager.order.articles.firstOrNull { it.id == articleId }?.quantity == 1
        if (shouldRemoveArticle) {
            fragment.onDeleteArticle(articleId)
        } else {
            orderManagerInteractor.changeArticleQuantityBy(-1, articleId)
        }
    }

    /**
     * The normal checkout button passes no payment method, so tracking and the payment selection
     * screen get none preselected.
     */
    private fun onCheckoutButtonClicked() {
        beginCheckout(callback = ::onCheckoutResponse)
    }

    /**
     * A positive current price leads to payment method selection. A price of 0.0 or less skips
     * payment and opens the checkout form directly.
     */
    private fun onCheckoutResponse(orderResponse: OrderResponse) {
        if (orderResponse.order.priceCurrent > 0.0) {
            router.fragment.navigate(CartFragmentDirections.actionCartFragmentToPaymentMethodSelectionFragment(null))
        } else {
            router.fragment.navigate(CartFragmentDirections.actionCartFragmentToCheckoutFormFragment(null, null))
        }
    }

    /**
     * Express checkout (Google Pay, PayPal) preselects the given method on the payment selection
     * screen. Unlike the normal path, an order whose price is not positive navigates nowhere.
     */
    private fun onExpressCheckoutButtonClick(paymentMethod: PaymentMethod) {
        beginCheckout(paymentMethod = paymentMethod) { orderResponse ->
            if (orderResponse.order.priceCurrent > 0.0) {
                router.fragment.navigate(CartFragmentDirections.actionCartFragmentToPaymentMethodSelectionFragment(paymentMethod))
            }
        }
    }

    /**
     * The button floats over the list, so its offset is recomputed on every scroll event here and
     * on every list layout change set up in setupRecyclerView.
     */
    private fun setupCheckoutButton() {
        binding.checkoutButton.setOnClickListener { onCheckoutButtonClicked() }
        fragment.applyBottomNavigationInsetMargin(binding.checkoutButtonContainer)
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    fragment.updateCheckoutButtonOffset()
                }
            }
        )
    }

    /**
     * Fills the empty cart view with translated texts and wires its button to the products
     * overview.
     */
    private fun setupEmptyState() {
        binding.cartEmpty.run {
            emptyHeadline.text = translations["cart.emptyState.title"]
            emptyInfo.text = translations["cart.emptyState.info"]
            productsButtonTextView.text = translations["cart.emptyState.button"]
            // Lateral navigation transition is turned off first. The navigation reuses a single
            // top instance and pops back to the existing products overview while keeping it on the
            // stack. It uses no animations in any direction and passes a flag saying the screen
            // was reached laterally.
            productsButton.setOnClickListener {
                fragment.enableLateralNavigationTransition(false)
                fragment.navigate(
                    R.id.productsOverviewFragment,
                    bundleOf("KEY_STARTED_BY_LATERAL_NAVIGATION" to true),
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(R.id.productsOverviewFragment, false)
                        .setEnterAnim(R.animator.none)
                        .setExitAnim(R.animator.none)
                        .setPopEnterAnim(R.animator.none)
                        .setPopExitAnim(R.animator.none)
                        .build()
                )
            }
            fragment.applyBottomNavigationInsetPadding(cartEmptyState)
        }
    }

    /**
     * Sets up the list and connects every adapter callback to this class, so all cart row actions
     * are handled here.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.run {
            // Fixed size tells RecyclerView that adapter changes do not change the list's own
            // dimensions, so it can skip full relayouts.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = cartAdapter
            setEnableChangeAnimations()

            fragment.applyBottomNavigationInsetPadding(this)

            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                fragment.updateCheckoutButtonOffset()
            }

            // Must use the same itemTouchHelper instance that the swipe handler later detaches and
            // reattaches.
            itemTouchHelper.attachToRecyclerView(this)

            cartAdapter.articleClickListener = this@CartFragmentSetup::onArticleClicked
            cartAdapter.articleDecrementButtonClickListener =
                this@CartFragmentSetup::onArticleDecrementButtonClicked
            cartAdapter.articleIncrementButtonClickListener = { articleId ->
                orderManagerInteractor.changeArticleQuantityBy(1, articleId)
            }
            // Opens graduated quantity selection for the article with request code 3.
            cartAdapter.articleQuantityListButtonClickListener = { articleId ->
                router.fragment.navigateWithResult(
                    CartFragmentDirections.actionCartFragmentToCardArticleGraduationSelectionFragment(
                        articleId
                    ), 3
                )
            }
            cartAdapter.accessoryRecommendationImageClickListener = this@CartFragmentSetup::onAccessoryRecommendationImageClick
            // Logs the upselling event, then adds a new accessory article with a fresh id linked
            // to the article whose recommendation was tapped.
            cartAdapter.accessoryRecommendationAddButtonClickListener = { articleId, accessory ->
                tracking.tools.event("upselling_success", null)
                orderManagerInteractor.orderManager.addItem(
                    AccessoryArticle(
                        id = createStringId(),
                        accessory = accessory,
                        associatedArticleIdsInternal = listOf(articleId),
                    )
                )
            }
            // Opens the accessories screen with the full accessory catalog and the order's current
            // accessories, using request code 1.
            cartAdapter.accessoriesButtonClickListener = {
                val accessories = initialDataManager.initialData.products.accessories

                router.fragment.navigateWithResult(
                    NavGraphDirections.actionToAccessoriesFragment(
                        AccessoriesFragmentData(
                            accessories,
                            orderManager.order.accessories,
                            null,
                            true,
                        )
                    ),
                    1
                )
            }
            cartAdapter.optionalServicesButtonClickListener = {
                router.fragment.navigate(CartFragmentDirections.actionCartFragmentToOptionalOrderServicesFragment())
            }
            cartAdapter.vouchersButtonClickListener = {
                router.fragment.navigate(CartFragmentDirections.actionCartFragmentToVouchersFragment())
            }
            cartAdapter.shippingOptionsButtonClickListener = {
                router.fragment.navigate(CartFragmentDirections.actionCartFragmentToShippingFragment())
            }
            // Both express buttons share one path and differ only in the payment method passed on.
            cartAdapter.googlePayButtonClickListener = ::onGooglePayClicked
            cartAdapter.paypalButtonClickListener = {
                onExpressCheckoutButtonClick(paymentMethod = PaymentMethod.BRAINTREE_PAYPAL)
            }
            // Opens the data protection page in the web view, with title, URL and screen name
            // taken from the helper.
            cartAdapter.termsAndConditionsClickListener = {
                val args = StartWebViewHelpers.createDataprotectionArgs(router.fragment)
                router.fragment.navigate(
                    NavGraphDirections.actionToWebViewFragment(
                        args.title,
                        args.url,
                        args.screenName,
                        false,
                    )
                )
            }
        }
    }

    private fun onGooglePayClicked() {
        onExpressCheckoutButtonClick(paymentMethod = PaymentMethod.ADYEN_GOOGLE_PAY)
    }

    private fun setupToolbar() {
        fragment.setupAppBarLayout(translations["cart.page.title"])
    }

    /**
     * Entry point; call it once after the view exists. Views and adapter callbacks are set up
     * before the state subscription begins.
     */
    fun run() {
        setupToolbar()
        setupEmptyState()
        setupRecyclerView()
        setupCheckoutButton()
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)

        // flowWithLifecycle collects events only while the view lifecycle is at least STARTED.
        // Because the coroutine is launched in the view lifecycle scope, it is cancelled when the
        // view is destroyed.
        with(fragment.viewLifecycleOwner) {
            lifecycleScope.launch {
                store.events.flowWithLifecycle(lifecycle).collect(::handleEvent)
            }
        }
    }
}
