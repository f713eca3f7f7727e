/*
 * Turns each CartState into the cart screen: it sets the toolbar total, builds the whole
 * RecyclerView item list, sets the checkout button and shows a retry dialog when validation fails.
 * consume is the entry point; it calls mapArticleToItem for every article, and that in turn uses
 * the companion helpers to match cart articles against the server's OrderResponse by id. Two
 * fields carry state between consume calls. scrollUpOnNextCommit stays set until the adapter
 * commits a list. dialog holds the current validation dialog so it can be dismissed before a new
 * one is shown.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.VirtualProductType
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.checkout.cart.CartAdapter.Item
import de.sellato.myposterapp.order.model.AccessoryArticle
import de.sellato.myposterapp.order.model.Article
import de.sellato.myposterapp.order.model.CalendarArticle
import de.sellato.myposterapp.order.model.CardArticle
import de.sellato.myposterapp.order.model.GiftVoucherArticle
import de.sellato.myposterapp.order.model.OrderMessage
import de.sellato.myposterapp.order.model.PhotobookArticle
import de.sellato.myposterapp.order.model.PhotoboxArticle
import de.sellato.myposterapp.order.model.PhotowallArticle
import de.sellato.myposterapp.order.model.ProductArticle
import de.sellato.myposterapp.order.model.ReorderedArticle
import de.sellato.myposterapp.order.model.api.OrderResponse
import de.sellato.myposterapp.order.model.api.OrderResponseArticle
import de.sellato.myposterapp.order.model.api.ResponseGiftVoucherArticle
import de.sellato.myposterapp.order.model.api.ResponseReorderedArticle

/**
 * Reads state only through consume. It calls the store and order manager only from the
 * validation-failure dialog buttons.
 */
class CartStateConsumer(
        private val fragment: CartFragment,
        private val store: CartStore, // only for retrying validation
        private val cartAdapter: CartAdapter,
        private val orderManager: OrderManager,
        private val orderManagerInteractor: CartOrderManagerInteractor,
        private val translations: Translations,
        private val priceFormatter: PriceFormatter,
        private val informationBarController: InformationBarController,
        private val initialDataManager: InitialDataManager,
        private val imagePaths: ImagePaths,
        private val imageStorage: ImageStorage,
        private val netUtils: NetUtils
) : StateConsumer<CartState>() {

    /**
     * Set in consume when the number of order messages grows. It is cleared inside the submitList
     * commit callback, so the scroll runs once, after the new list is laid out.
     */
    private var scrollUpOnNextCommit: Boolean = false
    /**
     * Kept so that a still-open dialog is dismissed before a new one replaces it.
     */
    private var dialog: AlertDialog? = null

    /**
     * The lazy delegate computes this fixed id once and returns the same value on every read.
     */
    val checkoutButtonSpacingId: Long by lazy { 1678847787L }

    /**
     * Rebuilds the full item list from scratch on every state. Diffing is left to submitList, so
     * every item needs a stable id string.
     */
    override fun consume(newState: CartState, oldState: CartState?) {
        val cart = newState.order

        fragment.binding.apply {

            // The empty view and the list are mutually exclusive: exactly one of them is visible.
            cartEmpty.cartEmptyState.visibility = if (cart.isEmpty) View.VISIBLE else View.GONE
            recyclerView.visibility = if (!cart.isEmpty) View.VISIBLE else View.GONE
        }

        val orderResponse = newState.orderResponse

        with(fragment) {

            requireToolbar().apply {
                // The subtitle has three cases. An empty cart shows none. Without a response it
                // shows the "updating" text. Otherwise it shows the formatted priceCurrent, e.g.
                // "Total: 12,99 €".
                val price = when {
                    cart.isEmpty -> null
                    orderResponse == null -> translations.get("common.priceUpdatingShort")
                    else -> priceFormatter.format(null, orderResponse.order.priceCurrent)
                }
                subtitle = if (price == null) null else "${translations.get(("cart.order.total"))}: $price"
            }
            binding.recyclerView.context.also { context ->

                // // messages
                val messages = orderResponse?.order?.messages.orEmpty()
                // Each message gets a small spacing after it, and the last one gets a larger
                // spacing. Ids come from the message hashCode plus a suffix. For two messages the
                // result is [start spacing, M1, small spacing, M2, end spacing].
                val messageItems = messages.flatMapIndexed { index, orderMessage ->
                    val id = orderMessage.hashCode()
                    listOf(
                            Item.OrderMessage(orderMessage.text, orderMessage.color
                                    ?: context.getThemeColor(R.attr.colorPrimary), "${id}MESSAGE_ID_MODIFIER"),
                            if (index < messages.lastIndex)
                                Item.Spacing("${id}SPACING_ID_MODIFIER", context.getDimen(R.dimen.one))
                            else
                                Item.Spacing("MESSAGE_END_SPACING_ID", context.getDimen(R.dimen.two))
                    )
                }.let {
                    // The leading spacing is added only when there is at least one message, so an
                    // order without messages adds no items.
                    if (it.isNotEmpty())
                        listOf(Item.Spacing("MESSAGE_START_SPACING_ID", context.getDimen(R.dimen.two))) + it
                    else it
                }

                // // headline
                val headlineItems: List<Item> = listOf(
                        Item.Headline(translations.get("cart.product.amountInfo").replace("[NUMBER]", cart.articles.size.toString()), translations.get("cart.product.title"))
                )

                // // configured articles
                val configuredArticleItems = with(cart) {
                    (products + photoboxes + photobookArticles + calendarArticles + cardArticles + reorderedArticles + photowallArticles + giftVoucherArticles).map { mapArticleToItem(it, orderResponse, newState.errorArticleId) }
                }.sortedBy(Item.Article::timestamp).let { configuredArticleItems ->
                    buildList<Item> {
                        // After each article its accessory recommendation follows directly, if the
                        // state holds one under that article's id. addDividerItems depends on this
                        // order to avoid placing a divider between the two.
                        configuredArticleItems.forEach { article ->
                            val accessoryRecommendationItem = newState.accessoryRecommendationsForArticles[article.id]?.let {
                                Item.ArticleAccessoryRecommendation(article.id, it)
                            }
                            addAll(listOfNotNull(article, accessoryRecommendationItem))
                        }
                    }
                }

                // Checks the list after recommendations are inserted. It is null when there are no
                // configured articles, and listOfNotNull then drops it.
                val configuredArticlesSpacing = configuredArticleItems.takeIf { it.isNotEmpty() }?.let { createLargeSpacingItem(context, "CONFIGURED_ARTICLES_SPACING_ID") }

                // // accessory articles
                val accessoryItems = cart.accessories.map { mapArticleToItem(it, orderResponse, newState.errorArticleId) }.sortedBy(Item.Article::timestamp)

                // // optional services
                val optionalServicesItems: List<Item> = if (orderResponse?.optionalServices?.isNotEmpty() == true)
                    // The optional services button is shown only when the response lists at least
                    // one service. A null response hides it.
                    listOf(Item.OptionalServicesButton(), createLargeSpacingItem(context, "OPTIONAL_SERVICES_BUTTON_SPACING_ID"))
                else emptyList()

                // // price total
                val priceTotalItems = orderResponse
                        ?.let {
                            // PriceTotal exists only once a response has arrived. Before that the
                            // total section is left out entirely.
                            listOf(
                                    Item.PriceTotal(
                                            it.order.priceCurrent,
                                            it.order.priceOriginal,
                                            orderResponse
                                    )
                            )
                        }.orEmpty()

                // // payment methods
                val paymentMethods = newState.paymentMethods
                // Payment methods need the locale from initial data. An empty method list adds
                // nothing.
                val paymentMethodItems: List<Item> = if (paymentMethods.isNotEmpty()) {
                    listOf(Item.PaymentMethods(paymentMethods, initialDataManager.initialData.locale))
                } else emptyList()

                // Fixed order of sections: messages, headline, configured articles, accessories
                // and their button, optional services, vouchers, shipping, newsletter, total. The
                // accessories, vouchers, shipping and newsletter rows are always present, even in
                // an empty cart.
                val items = messageItems + headlineItems +
                        configuredArticleItems.addDividerItems(skipLast = true) + listOfNotNull(configuredArticlesSpacing) +
                        accessoryItems.addDividerItems() + Item.AccessoriesButton() + createLargeSpacingItem(context, "ACCESSORIES_BUTTON_SPACING_ID") +
                        optionalServicesItems +
                        Item.VouchersButton(orderResponse?.vouchers?.size ?: 0) + Item.Divider("VOUCHERS_BUTTON_IDDIVIDER_ID_MODIFIER") +
                        Item.ShippingOptionsButton(orderResponse?.selectedShippingOption, orderResponse?.desiredShippingCountry, newState.isUpdatingShippingOption) +
                        createLargeSpacingItem(context, "SHIPPING_OPTIONS_BUTTON_SPACING_ID") +
                        Item.NewsletterSignup() + createLargeSpacingItem(context, "NEWSLETTER_SIGNUP_SPACING_ID") +
                        priceTotalItems + Item.CheckoutButtonSpacing()

                // checkout buttons
                val itemsOnlyWithOnlineOrder = with(newState) {
                    // The remote config flag decides whether the buttons appear at all. They are
                    // enabled only while no validation runs and priceCurrent is above 0. A missing
                    // response counts as 0.0, so the buttons stay disabled until a priced response
                    // arrives.
                    val expressCheckoutButtons: List<Item> =
                            if (FirebaseRemoteConfig.getInstance().getBoolean("enable_express_checkout_buttons"))
                                listOf(
                                        Item.ExpressCheckoutButtons(
                                                googlePayPaymentMethods = googlePayPaymentMethods,
                                                enabled = !isValidating && (orderResponse?.order?.priceCurrent ?: 0.0) > 0.0,
                                        )
                                )
                            else
                                emptyList()

                    // Express buttons come first, then the payment methods. The terms row is
                    // always last.
                    expressCheckoutButtons + paymentMethodItems + Item.TermsAndConditions()
                }

                val allItems = items + itemsOnlyWithOnlineOrder

                // // information bar
                val informationBar = informationBarController.informationBar
                // The information bar goes first, but only if the controller has one and it has
                // not been dismissed.
                val informationBarItem = Item.InformationBar().takeIf {
                    informationBar != null && !informationBarController.isInformationBarDismissed(informationBar)
                }
                (listOfNotNull(informationBarItem) + allItems).let {
                    // Counts the order's messages in the new and old states. A null response or
                    // null old state counts as 0, so going from 0 to 1 message triggers the
                    // scroll.
                    val optionalServicesMessages = orderResponse?.order?.messages?.size ?: 0
                    val oldOptionalServicesMessages = oldState?.orderResponse?.order?.messages?.size ?: 0
                    if (optionalServicesMessages > oldOptionalServicesMessages) scrollUpOnNextCommit = true

                    // The callback runs after the list is committed, so the offset update and
                    // reset() see the new layout.
                    cartAdapter.submitList(viewLifecycleOwner, it) {
                        updateCheckoutButtonOffset()
                        if (scrollUpOnNextCommit) {
                            scrollUpOnNextCommit = false
                            // The flag is cleared before reset() runs, so later commits do not
                            // scroll again.
                            reset()
                        }

                        // Start the postponed enter transition once the item animator has finished.
                        binding.recyclerView.itemAnimator?.apply {
                            // If the item animator is still running, the postponed transition
                            // starts from its finished listener. Without an animator it starts at
                            // once.
                            if (!isRunning) startPostponedEnterTransition()
                            else {
                                isRunning { startPostponedEnterTransition() }
                            }
                        } ?: startPostponedEnterTransition()
                    }
                }

                // validationActive is the negation of isValidationOngoing. It drives the checkout
                // label and the enabled state.
                val validationOngoing = orderManager.isValidationOngoing
                val validationActive = !validationOngoing

                // While validation runs, the button is disabled, has no text and shows the
                // indefinite progress indicator. Its container is hidden for an empty cart.
                binding.checkoutButton.apply {
                    text = if (validationActive) translations.get("common.cash") else ""
                    binding.checkoutButtonContainer.visibility = if (cart.isEmpty) View.GONE else View.VISIBLE
                    isEnabled = validationActive
                    setShowIndefiniteProgressIndicator(validationOngoing)
                }

                // Reacts only when the state changes from not failed to failed. A null oldState
                // counts as not failed, so repeated states do not stack dialogs.
                if (newState.hasValidationFailed && oldState?.hasValidationFailed != true) {
                    dialog?.dismiss()
                    // Uses the fragment's context, so the dialog follows the fragment's theme.
                    dialog = MaterialAlertDialogBuilder(requireContext())
                            .apply {
                                setMessage(translations.get("error.invalidCart.info"))
                                // Notifies the store before calling validateOrder, so the state
                                // can leave its failed flag before the new validation starts.
                                setPositiveButton(translations.get("common.repeat")) { _, _ ->
                                    store.onRetryValidation()
                                    orderManagerInteractor.orderManager.validateOrder()
                                }
                                // When the internet is unreachable, retries once it returns, tied
                                // to the view lifecycle. When it is reachable, the button only
                                // closes the dialog.
                                setNegativeButton(translations.get("common.cancel")) { _, _ ->
                                    if (!netUtils.isInternetReachable()) netUtils.waitForInternet(viewLifecycleOwner) {
                                        store.onRetryValidation()
                                        // Same two-step retry as the positive button, in the same
                                        // order.
                                        orderManagerInteractor.orderManager.validateOrder()
                                    }
                                }
                            }
                            .show()
                }
            }
        }
    }

    /**
     * Builds one row from a cart article and the optional server response. Without a response, the
     * name and prices are null, messages are empty and editable is false.
     */
    fun mapArticleToItem(article: Article, orderResponse: OrderResponse?, errorArticleId: String?): Item.Article = with(article) {

        // Locally configured products load a stored thumbnail file through a "file:" URI.
        // Photoboxes and accessories use a cart path sized by the thumbnail dimension. Reordered
        // articles and gift vouchers use the response image URL, which is null when there is no
        // response, no matching id or a different response type.
        val imageRequestLoadable: String? = when (this) {

            is ProductArticle -> "file:${imageStorage.getThumbnail(id).absolutePath}"

            is PhotoboxArticle ->
                imagePaths.cart(fragment.requireContext().getDimen(R.dimen.article_thumbnail_size),
                        product.photobox.let {
                            // A small photobox key combines type and design type, e.g.
                            // "photobox-PHOTOBOX_SMALL-<designType>". A photoprint uses only its
                            // type.
                            when (it.type) {
                                PhotoboxType.PHOTOBOX_SMALL -> "photobox-${product.photobox.type}-${product.designType}"
                                PhotoboxType.PHOTOPRINT -> product.photobox.type.toString()
                            }
                        })

            is PhotobookArticle -> "file:" + imageStorage.getThumbnail(internalId.toString()).absolutePath

            is CalendarArticle -> "file:" + imageStorage.getThumbnail(internalId).absolutePath

            is CardArticle -> "file:" + imageStorage.getThumbnail(configurationId.toString()).absolutePath

            is PhotowallArticle -> "file:${imageStorage.getThumbnail(id).absolutePath}"

            is ReorderedArticle -> orderResponse?.let { findResponseArticle(this, it) as? ResponseReorderedArticle }?.imageUrl

            is AccessoryArticle -> imagePaths.cart(fragment.requireContext().getDimen(R.dimen.article_thumbnail_size), accessory.type)

            is GiftVoucherArticle -> orderResponse?.let { findResponseArticle(this, it) as? ResponseGiftVoucherArticle }?.imageUrl

            else -> null
        }

        // The order of checks matters: a match with errorArticleId wins over validated, and
        // everything else shows as updating.
        val state = when {
            id == errorArticleId -> CartItemValidationState.ERROR
            orderManager.isArticleValidated(this) -> CartItemValidationState.VALIDATED
            else -> CartItemValidationState.UPDATING
        }

        // A hash of the data the image depends on, passed to the row. Collage products get null,
        // and several other types hash the whole article.
        val imageLoadingDesignId = when (this) {
            is ProductArticle -> if (virtualProductType == VirtualProductType.COLLAGE) null else product.hashCode()
            is PhotoboxArticle -> product.designType.hashCode()
            is PhotobookArticle -> hashCode()
            is PhotowallArticle -> photowallConfiguration.hashCode()
            is CalendarArticle -> hashCode()
            is CardArticle -> hashCode()
            is GiftVoucherArticle -> design.hashCode()
            else -> hashCode()
        }

        // These are assigned exactly once in each branch below, so the compiler enforces that
        // every case sets all five.
        val orderName: String?
        val priceCurrent: Float?
        val priceOriginal: Float?
        val orderMessages: List<OrderMessage>
        val editable: Boolean

        when (this) {
            is PhotowallArticle -> {
                // A photowall has no single response entry. Its parts are found among
                // response.articles by matching product ids.
                val articlesForPhotowall = orderResponse?.articles?.filter { it.id in products.map { part -> part.id } }

                val framed = photowallConfiguration.frameType != null
                // The template placeholders NAME, MATERIAL, LENGTH, HEIGHT and NUMBER are filled
                // in order by Translations.format below.
                val baseString = translations.get("cart.material.photowallNew").trim().toString()
                val photowallName =
                        Translations.format(
                                translations.get("material.type.photowall-name"),
                                arrayOf("NAME"),
                                arrayOf(translations.get("material.type.photowall-${photowallConfiguration.type}")))
                // Framed walls use the material key with the "-gerahmt" suffix. NUMBER is the
                // count of configuration elements.
                orderName = Translations.format(baseString,
                        arrayOf("NAME", "MATERIAL", "LENGTH", "HEIGHT", "NUMBER"),
                        arrayOf(
                                photowallName,
                                if (framed)
                                    translations.get("material.type.${photowallConfiguration.material.type}-gerahmt")
                                else
                                    translations.get("material.type.${photowallConfiguration.material.type}"),
                                translations.length(photowallConfiguration.width, false),
                                translations.length(photowallConfiguration.height, false),
                                photowallConfiguration.elements.size
                        ))

                // Sums part prices, e.g. parts at 10.0 and 15.5 give 25.5. It is null without a
                // response and 0 when no part matches.
                priceCurrent = articlesForPhotowall?.fold(0f) { sum, product -> sum + product.priceCurrent }
                priceOriginal = articlesForPhotowall?.fold(0f) { sum, product -> sum + product.priceOriginal }
                // Messages shared by several parts appear only once, because of distinct.
                orderMessages = articlesForPhotowall?.flatMap { it.messages }?.distinct() ?: emptyList()
                // all returns true on an empty list, so a response containing none of the parts
                // still gives true. A missing response gives false.
                editable = articlesForPhotowall?.all { it.editable } ?: false
            }

            else -> {
                // Looks up the one response entry of the same kind with the same id.
                val responseArticle = orderResponse?.let { findResponseArticle(this, it) }

                orderName = responseArticle?.name
                priceCurrent = responseArticle?.priceCurrent
                priceOriginal = responseArticle?.priceOriginal
                orderMessages = responseArticle?.messages.orEmpty()
                editable = responseArticle?.editable ?: false
            }
        }

        // The two boolean flags are whether it is a card, and whether it is a calendar or a card.
        Item.Article(
                id,
                timestamp,
                imageRequestLoadable,
                orderName,
                quantity,
                this is CardArticle,
                priceCurrent,
                priceOriginal,
                orderMessages,
                editable,
                this is CalendarArticle || this is CardArticle,
                state,
                imageLoadingDesignId,
        )
    }

    /**
     * Helpers are kept in a companion object, so they use no instance state.
     */
    private companion object {

        // // helper functions

        fun findResponseArticle(article: Article, response: OrderResponse): OrderResponseArticle? =
                when (article) {
                    is ProductArticle -> findResponseArticle(article.id, response.articles)
                    is PhotoboxArticle -> findResponseArticle(article.id, response.photoboxes)
                    is PhotobookArticle -> findResponseArticle(article.id, response.photobooks)
                    is CalendarArticle -> findResponseArticle(article.id, response.calendars)
                    is CardArticle -> findResponseArticle(article.id, response.cards)
                    is ReorderedArticle -> findResponseArticle(article.id, response.reorderedArticles)
                    is AccessoryArticle -> findResponseArticle(article.id, response.accessories)
                    is GiftVoucherArticle -> findResponseArticle(article.id, response.giftVouchers)
                    else -> null
                }

        /**
         * Returns the first entry with an equal id, or null when none matches.
         */
        fun findResponseArticle(id: String, responseArticles: List<OrderResponseArticle>): OrderResponseArticle? =
                responseArticles.find { it.id == id }

        /**
         * Large spacing uses R.dimen.three. Callers must pass unique ids.
         */
        fun createLargeSpacingItem(context: Context, id: String) = Item.Spacing(id, context.getDimen(R.dimen.three))

        /**
         * Adds a divider after each item, except before an accessory recommendation and, with
         * skipLast, after the last item. A single item with skipLast is returned as is. [A, Rec,
         * B] with skipLast becomes [A, Rec, divider, B].
         */
        private fun List<Item>.addDividerItems(skipLast: Boolean = false): List<Item> = if (isEmpty() || (size == 1 && skipLast)) this else {
            flatMapIndexed { index, item ->
                val nextItemIsArticleAccessoryRecommendation = getOrNull(index + 1) is Item.ArticleAccessoryRecommendation
                if (nextItemIsArticleAccessoryRecommendation || (skipLast && index >= this.lastIndex)) listOf(item)
                else listOf(item, Item.Divider("${item.id}DIVIDER_ID_MODIFIER"))
            }
        }
    }
}
