/*
 * Renders the checkout cart as one RecyclerView list built from a sealed set of Item rows:
 * articles, accessory suggestions, cell buttons, the price total, express payment buttons,
 * messages, spacers and an information bar. A caller hands the list of Items to the ListAdapter.
 * getItemViewType maps each Item subtype to a view-type constant, onCreateViewHolder inflates the
 * matching binding into a ViewHolder subtype, and onBindViewHolder casts the holder back and fills
 * it from the item. User actions leave only through the public nullable listener properties, which
 * are read when a click happens. The price total and payment method rows keep their controllers in
 * the row's root tag so a rebind reuses them.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.request.CachePolicy
import coil.size.Scale
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.databinding.InformationBarBinding
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.accessory.AccessoryRecommendation
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.pricetotal.PriceTotalController
import de.sellato.myposterapp.core.ui.compose.theme.SellatoShapeTokens
import de.sellato.myposterapp.core.ui.util.dp
import de.sellato.myposterapp.core.ui.util.findAncestor
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.view.paymentmethods.PaymentMethodsController
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.core.util.sizeDimen
import de.sellato.myposterapp.feature.checkout.databinding.CartAccessoryRecommendationItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartArticleItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartCellButtonItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartCheckoutButtonSpacingItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartDividerItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartExpressCheckoutButtonsItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartHeadlineItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartNewsletterSignupItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartOrderMessageItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartPaymentMethodsItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartPriceTotalItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartSpacingItemBinding
import de.sellato.myposterapp.feature.checkout.databinding.CartTermsAndConditionsItemBinding
import de.sellato.myposterapp.order.model.ShippingOption
import de.sellato.myposterapp.order.model.api.OrderResponse
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Takes its texts, image URLs and price formatting from the injected helpers, and shares the
 * information bar row's state with informationBarController. The lambda passed to the diff
 * callback compares only ids, so each item's id must be unique within a submitted list.
 */
class CartAdapter(
  private val imagePaths: ImagePaths,
  private val translations: Translations,
  private val priceFormatter: PriceFormatter,
  private val informationBarController: InformationBarController
) : ListAdapter<CartAdapter.Item, CartAdapter.ViewHolder>(GenericDiffItemCallback<Item> { old, new -> old.id == new.id }) {
  // Each subtype feeds exactly one branch in getItemViewType and one in onBindViewHolder, so
  // adding a subtype means adding a view-type constant, a ViewHolder, a creation branch and a bind
  // branch. The when expressions over Item are exhaustive, so the compiler flags any branch that
  // is left out.
  sealed class Item {
    abstract val id: String

    /**
     * A single cart article row. It is a plain class with hand-written equals, hashCode and
     * toString that cover all thirteen properties, so equality behaves as it would for a data
     * class.
     */
    class Article(
      override val id: String,
      val timestamp: Date,
      val thumbnailUrl: String?,
      val name: String?,
      val quantity: Int,
      val hasQuantityList: Boolean,
      val priceCurrent: Float?,
      val priceOriginal: Float?,
      val messages: List<de.sellato.myposterapp.order.model.OrderMessage>,
      val isEditable: Boolean,
      val isElevationBakedIntoThumbnail: Boolean,
      val validationState: CartItemValidationState,
      val contentHash: Int?
    ) : Item() {
      /**
       * Two articles are equal only when every property matches, including the message list, the
       * validation state and the nullable content hash.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Article) return false

        if (id != other.id) return false
        if (timestamp != other.timestamp) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (name != other.name) return false
        if (quantity != other.quantity) return false
        if (hasQuantityList != other.hasQuantityList) return false
        if (priceCurrent != other.priceCurrent) return false
        if (priceOriginal != other.priceOriginal) return false
        if (messages != other.messages) return false
        if (isEditable != other.isEditable) return false
        if (isElevationBakedIntoThumbnail != other.isElevationBakedIntoThumbnail) return false
        if (validationState != other.validationState) return false
        if (contentHash != other.contentHash) return false

        return true
      }

      /**
       * Folds the same thirteen properties with the usual factor of 31, counting 0 for a null
       * value, so the hash stays consistent with equals.
       */
      override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + quantity
        result = 31 * result + hasQuantityList.hashCode()
        result = 31 * result + (priceCurrent?.hashCode() ?: 0)
        result = 31 * result + (priceOriginal?.hashCode() ?: 0)
        result = 31 * result + messages.hashCode()
        result = 31 * result + isEditable.hashCode()
        result = 31 * result + isElevationBakedIntoThumbnail.hashCode()
        result = 31 * result + validationState.hashCode()
        result = 31 * result + (contentHash?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "Article(id=$id, timestamp=$timestamp, thumbnailUrl=$thumbnailUrl, name=$name, " +
          "quantity=$quantity, hasQuantityList=$hasQuantityList, priceCurrent=$priceCurrent, " +
          "priceOriginal=$priceOriginal, messages=$messages, isEditable=$isEditable, " +
          "isElevationBakedIntoThumbnail=$isElevationBakedIntoThumbnail, validationState=$validationState, " +
          "contentHash=$contentHash)"
      }
    }

    /**
     * An accessory suggestion shown under the article that articleId names. Its id has no fixed
     * constant and is derived per article and accessory.
     */
    data class ArticleAccessoryRecommendation(
      val articleId: String,
      val recommendation: AccessoryRecommendation
    ) : Item() {
      /**
       * Appends the accessory type's text to the article id. For example, article "42" with an
       * accessory type whose text is "frame" gives "42frame", so one article can carry several
       * suggestions with distinct ids.
       */
      override val id: String
        get() = articleId + recommendation.accessory.type
    }

    /**
     * The singleton rows below default their id to a fixed constant, so a list can hold only one
     * of each without two rows sharing an id.
     */
    data class AccessoriesButton(override val id: String = ID) : Item() {
      companion object {
        const val ID = "ACCESSORIES_BUTTON_ID"
      }
    }

    data class OptionalServicesButton(override val id: String = ID) : Item() {
      companion object {
        const val ID = "OPTIONAL_SERVICES_BUTTON_ID"
      }
    }

    /**
     * voucherCount controls the info line on the vouchers cell; any value of zero or less hides
     * it.
     */
    data class VouchersButton(val voucherCount: Int, override val id: String = ID) : Item() {
      companion object {
        const val ID = "VOUCHERS_BUTTON_ID"
      }
    }

    /**
     * Drives the shipping cell. A selected option whose type is "email" makes the cell static, and
     * isUpdating swaps the info text for a progress bar.
     */
    data class ShippingOptionsButton(
      val selectedShippingOption: ShippingOption?,
      val desiredShippingCountry: String?,
      val isUpdating: Boolean,
      override val id: String = ID
    ) : Item() {
      companion object {
        const val ID = "SHIPPING_OPTIONS_BUTTON_ID"
      }
    }

    data class NewsletterSignup(override val id: String = ID) : Item() {
      companion object {
        const val ID = "NEWSLETTER_SIGNUP_ID"
      }
    }

    /**
     * Carries the whole OrderResponse so the price total controller can render it. Equality
     * compares the two doubles through compareTo, where a result of 0 means equal, and then the
     * response and the id.
     */
    class PriceTotal(
      val priceCurrent: Double,
      val priceOriginal: Double,
      val orderResponse: OrderResponse,
      override val id: String = ID
    ) : Item() {
      companion object {
        const val ID = "PRICE_TOTAL_ID"
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceTotal) return false

        if (priceCurrent.compareTo(other.priceCurrent) != 0) return false
        if (priceOriginal.compareTo(other.priceOriginal) != 0) return false
        if (orderResponse != other.orderResponse) return false
        if (id != other.id) return false

        return true
      }

      override fun hashCode(): Int {
        var result = priceCurrent.hashCode()
        result = 31 * result + priceOriginal.hashCode()
        result = 31 * result + orderResponse.hashCode()
        result = 31 * result + id.hashCode()
        return result
      }

      override fun toString(): String {
        return "PriceTotal(priceCurrent=$priceCurrent, priceOriginal=$priceOriginal, " +
          "orderResponse=$orderResponse, id=$id)"
      }
    }

    /**
     * A null googlePayPaymentMethods hides the Google Pay button. enabled governs both the Google
     * Pay and the PayPal button.
     */
    data class ExpressCheckoutButtons(
      override val id: String = ID,
      val googlePayPaymentMethods: String?,
      val enabled: Boolean
    ) : Item() {
      companion object {
        const val ID = "EXPRESS_CHECKOUT_BUTTONS_ID"
      }
    }

    data class PaymentMethods(
      val paymentMethods: List<PaymentMethod>,
      val locale: Locale,
      override val id: String = ID
    ) : Item() {
      companion object {
        const val ID = "PAYMENT_METHODS_ID"
      }
    }

    data class TermsAndConditions(override val id: String = ID) : Item() {
      companion object {
        const val ID = "TERMS_AND_CONDITIONS_ID"
      }
    }

    data class CheckoutButtonSpacing(override val id: String = ID) : Item() {
      companion object {
        const val ID = "CHECKOUT_BUTTON_SPACING_ID"
      }
    }

    /**
     * A colored message strip. backgroundColor is a packed color int applied as a background tint,
     * and equality covers text, color and id.
     */
    class OrderMessage(val text: String, @ColorInt val backgroundColor: Int, override val id: String) : Item() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderMessage) return false

        if (text != other.text) return false
        if (backgroundColor != other.backgroundColor) return false
        if (id != other.id) return false

        return true
      }

      override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + backgroundColor
        result = 31 * result + id.hashCode()
        return result
      }

      override fun toString(): String {
        return "OrderMessage(text=$text, backgroundColor=$backgroundColor, id=$id)"
      }
    }

    data class Divider(override val id: String) : Item()

    /**
     * size becomes the row's layout height, in pixels, when the row is bound.
     */
    data class Spacing(override val id: String, val size: Int) : Item()

    /**
     * Holds no data of its own. The bind reads all bar content from informationBarController, so
     * equality and hashing use the id alone.
     */
    class InformationBar(override val id: String = ID) : Item() {
      companion object {
        const val ID = "INFORMATION_BAR_ID"
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InformationBar) return false

        if (id != other.id) return false

        return true
      }

      override fun hashCode(): Int {
        return id.hashCode()
      }

      override fun toString(): String {
        return "InformationBar(id=$id)"
      }
    }

    /**
     * The id is also the text shown as the headline, so two headlines with the same text would
     * share an id.
     */
    data class Headline(val articleAmount: String, override val id: String) : Item()
  }

  // The listeners are nullable and are read only at click time through ?.invoke. They can be set
  // or replaced after rows are bound, and while one is null a click on its row does nothing.
  var articleClickListener: ((String) -> Unit)? = null
  var articleIncrementButtonClickListener: ((String) -> Unit)? = null
  var articleDecrementButtonClickListener: ((String) -> Unit)? = null
  var articleQuantityListButtonClickListener: ((String) -> Unit)? = null
  var accessoryRecommendationImageClickListener: ((Accessory) -> Unit)? = null
  var accessoryRecommendationAddButtonClickListener: ((String, Accessory) -> Unit)? = null
  var accessoriesButtonClickListener: (() -> Unit)? = null
  var optionalServicesButtonClickListener: (() -> Unit)? = null
  var vouchersButtonClickListener: (() -> Unit)? = null
  var shippingOptionsButtonClickListener: (() -> Unit)? = null
  var googlePayButtonClickListener: (() -> Unit)? = null
  var paypalButtonClickListener: (() -> Unit)? = null
  var termsAndConditionsClickListener: (() -> Unit)? = null

  // Stable ids have to be switched on before the adapter gains observers, because RecyclerView
  // throws if this setting changes once the adapter is attached. That is why it is set in the
  // constructor.
  init {
    setHasStableIds(true)
  }

  // The stable id is the hash of the item's String id. For example, id "A" hashes to 65 and gives
  // item id 65.
  override fun getItemId(position: Int): Long {
    val item = getItem(position)
    return item.id.hashCode().toLong()
  }

  // Four button items share VIEW_TYPE_CELL_BUTTON and one CellButton layout. Every other subtype
  // has its own view type.
  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)
    return when (item) {
      is Item.Article -> VIEW_TYPE_ARTICLE
      is Item.ArticleAccessoryRecommendation -> VIEW_TYPE_ACCESSORY_RECOMMENDATION
      is Item.ShippingOptionsButton,
      is Item.AccessoriesButton,
      is Item.OptionalServicesButton,
      is Item.VouchersButton -> VIEW_TYPE_CELL_BUTTON
      is Item.PriceTotal -> VIEW_TYPE_PRICE_TOTAL
      is Item.ExpressCheckoutButtons -> VIEW_TYPE_EXPRESS_CHECKOUT_BUTTONS
      is Item.CheckoutButtonSpacing -> VIEW_TYPE_CHECKOUT_BUTTON_SPACING
      is Item.PaymentMethods -> VIEW_TYPE_PAYMENT_METHODS
      is Item.TermsAndConditions -> VIEW_TYPE_TERMS_AND_CONDITIONS
      is Item.NewsletterSignup -> VIEW_TYPE_NEWSLETTER_SIGNUP
      is Item.OrderMessage -> VIEW_TYPE_ORDER_MESSAGE
      is Item.Divider -> VIEW_TYPE_DIVIDER
      is Item.Spacing -> VIEW_TYPE_SPACING
      is Item.Headline -> VIEW_TYPE_HEADLINE
      is Item.InformationBar -> VIEW_TYPE_INFORMATION_BAR
    }
  }

  // The constant returned for an item must lead here to the ViewHolder subtype that the bind
  // branch casts to. A mismatch surfaces as a ClassCastException in onBindViewHolder.
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
    VIEW_TYPE_ARTICLE -> ViewHolder.Article(CartArticleItemBinding.inflate(parent.inflater, parent, false))
    VIEW_TYPE_ACCESSORY_RECOMMENDATION -> ViewHolder.AccessoryRecommendation(
      CartAccessoryRecommendationItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_CELL_BUTTON -> ViewHolder.CellButton(
      CartCellButtonItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_NEWSLETTER_SIGNUP -> ViewHolder.NewsletterSignUp(
      CartNewsletterSignupItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_ORDER_MESSAGE -> ViewHolder.OrderMessage(
      CartOrderMessageItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_PRICE_TOTAL -> ViewHolder.PriceTotal(
      CartPriceTotalItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_EXPRESS_CHECKOUT_BUTTONS -> ViewHolder.ExpressCheckoutButtons(
      CartExpressCheckoutButtonsItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_TERMS_AND_CONDITIONS -> ViewHolder.TermsAndConditions(
      CartTermsAndConditionsItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_CHECKOUT_BUTTON_SPACING -> ViewHolder.CheckoutButtonSpace(
      CartCheckoutButtonSpacingItemBinding.inflate(parent.inflater, parent, false).root
    )
    VIEW_TYPE_PAYMENT_METHODS -> ViewHolder.PaymentMethods(
      CartPaymentMethodsItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_HEADLINE -> ViewHolder.Headline(
      CartHeadlineItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_DIVIDER -> ViewHolder.Divider(
      CartDividerItemBinding.inflate(parent.inflater, parent, false).root
    )
    VIEW_TYPE_SPACING -> ViewHolder.Space(
      CartSpacingItemBinding.inflate(parent.inflater, parent, false)
    )
    VIEW_TYPE_INFORMATION_BAR -> ViewHolder.InformationBar(
      InformationBarBinding.inflate(parent.inflater, parent, false).root
    )
    else -> throw NoWhenBranchMatchedException()
  }

  // Holders are recycled, so every branch sets each visibility, text and listener it touches on
  // every bind. Otherwise values from the previously bound item would remain on screen.
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)

    when (item) {
      is Item.Article -> {
        // The cast holds because getItemViewType returned VIEW_TYPE_ARTICLE for this item and
        // onCreateViewHolder built the matching holder.
        val viewHolder = holder as ViewHolder.Article
        viewHolder.binding.apply {
          if (item.thumbnailUrl != null) {
            thumbnail.load(item.thumbnailUrl) {
              // Without a content hash the image is never cached, in memory or on disk, so each
              // bind fetches it again.
              if (item.contentHash == null) {
                diskCachePolicy(CachePolicy.DISABLED)
                memoryCachePolicy(CachePolicy.DISABLED)
              } else {
                // The content hash, rather than the URL, becomes the cache key in both caches. An
                // article with hash 1234 is stored under "1234".
                item.contentHash.toString().let { contentHash ->
                  memoryCacheKey(contentHash)
                  diskCacheKey(contentHash)
                }
              }
              crossfade(true)
            }
          } else {
            // Loading null replaces any request or image left on a recycled holder by a previous
            // article.
            thumbnail.load(null as String?)
          }
          // A thumbnail with its own baked-in shadow gets no view elevation, so it is not drawn
          // with a second shadow.
          thumbnail.elevation = if (item.isElevationBakedIntoThumbnail) 0f else {
            thumbnail.context.getDimenF(R.dimen.section_elevation)
          }
          name.text = item.name
          quantityButtons.apply {
            // The plus/minus buttons and the quantity list button are mutually exclusive:
            // hasQuantityList shows the list button and hides the steppers.
            visibility = if (item.hasQuantityList.not()) View.VISIBLE else View.GONE
            setQuantity(item.quantity)
            decrementButtonClickListener = { articleDecrementButtonClickListener?.invoke(item.id) }
            incrementButtonClickListener = { articleIncrementButtonClickListener?.invoke(item.id) }
          }
          quantityListButton.apply {
            visibility = if (item.hasQuantityList) View.VISIBLE else View.GONE
            // A quantity of 0 shows the sample-cards text. Otherwise the piece-count template has
            // [QUANTITY] replaced, so a quantity of 3 shows the template with "3" in place.
            text = if (item.quantity == 0) {
              translations["cards.samplecards"]
            } else {
              translations["common.pieceQuantity"].replace("[QUANTITY]", item.quantity.toString())
            }
            setOnClickListener { articleQuantityListButtonClickListener?.invoke(item.id) }
          }
          // Prices show only for a validated article. While the article is updating or in error,
          // both price views go INVISIBLE, which keeps their space in the layout.
          val isValidated = item.validationState == CartItemValidationState.VALIDATED
          strikePrice.apply {
            // The struck-through original price appears only when both prices are known and the
            // current one is lower. With current 9.99 and original 14.99 it shows; with both at
            // 14.99 it stays hidden.
            visibility = if (isValidated && item.priceCurrent != null && item.priceOriginal != null && !(item.priceCurrent >= item.priceOriginal)) {
              View.VISIBLE
            } else View.INVISIBLE

            // The original price text is set even while the view is hidden, so it is ready once
            // the visibility flips.
            text = item.priceOriginal?.let { priceFormatter.format(null, it.toDouble()) }
          }
          price.apply {
            visibility = if (isValidated && item.priceCurrent != null) View.VISIBLE else View.INVISIBLE
            text = item.priceCurrent?.let { priceFormatter.format(null, it.toDouble()) }
          }
          // The progress bar and the error icon each follow one validation state, so at most one
          // of them is visible at a time.
          progressBar.visibility = if (item.validationState == CartItemValidationState.UPDATING) View.VISIBLE else View.GONE
          errorIcon.visibility = if (item.validationState == CartItemValidationState.ERROR) View.VISIBLE else View.GONE
          arrowIcon.visibility = if (item.isEditable.not()) View.INVISIBLE else View.VISIBLE
          messageGroup.visibility = if (item.messages.isEmpty()) View.GONE else View.VISIBLE
          message.apply {
            // Messages without their own color fall back to the theme's secondary text color.
            val defaultTextColor = context.getThemeColor(android.R.attr.textColorSecondary)
            text = SpannedString(SpannableStringBuilder().apply {
              // Messages are joined with a blank line between them but none after the last. Each
              // color span runs from the message start to the current end, including its
              // separator. For "A" and "B" the text is "A\n\nB", with spans over 0 to 3 and 3 to
              // 4.
              item.messages.forEachIndexed { index, message ->
                val foregroundSpan = ForegroundColorSpan(message.color ?: defaultTextColor)
                val start = length
                append(message.text)
                if (index < item.messages.lastIndex) {
                  append('\n').append('\n')
                }
                setSpan(foregroundSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
              }
            })
          }
          // Setting a click listener, even a null one, marks a view clickable. isClickable must
          // therefore be assigned after the listener so that non-editable rows really stop taking
          // clicks.
          root.apply {
            if (item.isEditable) {
              setOnClickListener { articleClickListener?.invoke(item.id) }
            } else {
              setOnClickListener(null)
            }
            isClickable = item.isEditable
          }
        }
      }
      is Item.ArticleAccessoryRecommendation -> {
        val viewHolder = holder as ViewHolder.AccessoryRecommendation
        viewHolder.binding.apply {
          title.text = translations["cart.accessoryRecommendation.title"]
          name.text = translations.name(item.recommendation.accessory)
          // The accessory image URL is requested at the pixel width of the accessory item
          // dimension, and the same dimensions size the Coil request below.
          val drawableSizeInPixels = viewHolder.binding.image.context.getDimen(R.dimen.accessory_item_width)
          val url = imagePaths.cart(drawableSizeInPixels, item.recommendation.accessory.type)
          image.apply {
            load(url) {
              sizeDimen(image.context, R.dimen.accessory_item_width, R.dimen.accessory_item_height)
              scale(Scale.FILL)
              placeholder(imagePlaceholderDrawable)
              crossfade(true)
            }
            setOnClickListener { accessoryRecommendationImageClickListener?.invoke(item.recommendation.accessory) }
          }
          // formatSurcharge is applied only when the recommendation has a price. A null price
          // clears the text.
          price.text = item.recommendation.price?.let { priceFormatter.formatSurcharge(it) }
          // The add button passes the article id along with the accessory, so the receiver knows
          // which cart article the accessory belongs to.
          addButton.setOnClickListener {
            accessoryRecommendationAddButtonClickListener?.invoke(
              item.articleId,
              item.recommendation.accessory
            )
          }
        }
      }
      is Item.AccessoriesButton -> {
        // The cell buttons share one layout, so each of these branches sets its own title and
        // resets info and the progress bar explicitly.
        val viewHolder = holder as ViewHolder.CellButton
        viewHolder.binding.apply {
          title.text = translations["accessory.page.title"]
          info.visibility = View.GONE
          progressBar.visibility = View.GONE
          root.setOnClickListener { accessoriesButtonClickListener?.invoke() }
        }
      }
      is Item.OptionalServicesButton -> {
        val viewHolder = holder as ViewHolder.CellButton
        viewHolder.binding.apply {
          title.text = translations["cart.optionalService.headline"]
          info.visibility = View.GONE
          progressBar.visibility = View.GONE
          root.setOnClickListener { optionalServicesButtonClickListener?.invoke() }
        }
      }
      is Item.VouchersButton -> {
        val viewHolder = holder as ViewHolder.CellButton
        viewHolder.binding.apply {
          title.text = translations["voucher.page.title"]
          info.apply {
            // The info text is shown only for a positive count. With 2 vouchers, [NUMBER] in the
            // active-voucher template becomes "2".
            visibility = if (item.voucherCount > 0) View.VISIBLE else View.GONE
            text = translations["order.voucher.voucherActive"].replace("[NUMBER]", item.voucherCount.toString())
          }
          progressBar.visibility = View.GONE
          root.setOnClickListener { vouchersButtonClickListener?.invoke() }
        }
      }
      is Item.ShippingOptionsButton -> {
        val viewHolder = holder as ViewHolder.CellButton
        // A selected option of type "email" turns the cell into a static label: no arrow and no
        // click listener.
        val isEmailShipping = item.selectedShippingOption?.type == "email"
        viewHolder.binding.apply {
          title.text = translations["shipping.page.title"]
          val hasSelectedShippingOption = item.selectedShippingOption != null
          info.apply {
            // The info line is hidden while the shipping options update, or when no option is
            // selected yet.
            visibility = if (item.isUpdating || hasSelectedShippingOption.not()) View.GONE else View.VISIBLE
            // Email shipping shows the translated shipping type. Otherwise a known destination
            // country shows its translated name.
            when {
              hasSelectedShippingOption && isEmailShipping ->
                text = translations["shipping.type.${item.selectedShippingOption?.type}"]
              item.desiredShippingCountry != null -> {
                // The country code is uppercased with Locale.ROOT so device-locale casing rules
                // cannot change the translation key. For example, "de" becomes the key
                // "account.address.countryDE".
                val uppercaseDesiredShippingCountry = item.desiredShippingCountry.uppercase(Locale.ROOT)
                text = translations["account.address.country$uppercaseDesiredShippingCountry"]
              }
            }
          }
          progressBar.visibility = if (item.isUpdating) View.VISIBLE else View.GONE
          arrowIcon.visibility = if (isEmailShipping) View.GONE else View.VISIBLE
          if (isEmailShipping.not()) {
            root.setOnClickListener { shippingOptionsButtonClickListener?.invoke() }
          } else {
            root.setOnClickListener(null)
          }
        }
      }
      is Item.PriceTotal -> {
        val viewHolder = holder as ViewHolder.PriceTotal
        viewHolder.binding.apply {
          // The controller is created and set up only the first time this row view is bound. The
          // root tag keeps it for later binds, which only call update with the new order response.
          val getOrCreateController = {
            val controller = PriceTotalController(priceTotalContainer, translations, priceFormatter)
            controller.setup()
            controller
          }

          root.apply {
            (tag as? PriceTotalController
              ?: getOrCreateController())
              .also { it.update(item.orderResponse, true) }
              .also { tag = it }
          }
        }
      }
      is Item.ExpressCheckoutButtons -> {
        val viewHolder = holder as ViewHolder.ExpressCheckoutButtons
        viewHolder.binding.apply {
          googlePayButton.apply {
            visibility = if (item.googlePayPaymentMethods != null) View.VISIBLE else View.GONE
            item.googlePayPaymentMethods?.let { paymentMethods ->
              val roundedCornerRadiusPixelSize = if (Firebase.remoteConfig.getBoolean("enable_rounded_buttons")) {
                SellatoShapeTokens.SmallCornerRadius.dp.roundToInt()
              } else 0

              initialize(
                ButtonOptions.newBuilder()
                  .setButtonTheme(1)
                  .setButtonType(8)
                  .setCornerRadius(roundedCornerRadiusPixelSize)
                  .setAllowedPaymentMethods(paymentMethods)
                  .build()
              )
            }

            // When disabled, the Google Pay button loses its listener and is dimmed to alpha 0.12
            // rather than hidden, so the row keeps its layout.
            if (item.enabled) {
              setOnClickListener { googlePayButtonClickListener?.invoke() }
              alpha = 1f
            } else {
              setOnClickListener(null)
              alpha = .12f
            }
          }
          // Unlike Google Pay, the PayPal button keeps its listener at all times and relies on
          // isEnabled to block clicks while disabled.
          payPalButton.apply {
            val color = Color(context.getColor(R.color.paypal_button_background))
            setBackgroundColor(color)
            setDrawableRes(R.drawable.payment_pay_pal)
            isEnabled = item.enabled
            setOnClickListener { paypalButtonClickListener?.invoke() }
          }
        }
      }
      is Item.PaymentMethods -> {
        val viewHolder = holder as ViewHolder.PaymentMethods
        viewHolder.binding.apply {
          root.apply {
            // As with the price total, the controller is cached in the root tag, so
            // PaymentMethodsController is built once per row view.
            val getOrCreateController = {
              PaymentMethodsController(root)
            }

            (tag as? PaymentMethodsController ?: getOrCreateController()).also { controller ->
              controller.chipGroup.apply {
                // This cast requires the chip group to sit directly in a FrameLayout. Assigning
                // the params back applies the centered gravity.
                val layoutParams = layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                this.layoutParams = layoutParams
              }
              // The chip list is refreshed on every bind from the item's payment methods and
              // locale.
              controller.update(item.paymentMethods, item.locale, false)
              tag = controller
            }
          }
        }
      }
      is Item.TermsAndConditions -> {
        val viewHolder = holder as ViewHolder.TermsAndConditions
        val termsAndConditionsTextView = viewHolder.binding.root
        termsAndConditionsTextView.apply {
          text = translations["account.address.data"]
          setOnClickListener { termsAndConditionsClickListener?.invoke() }
        }
      }
      is Item.OrderMessage -> {
        val viewHolder = holder as ViewHolder.OrderMessage
        viewHolder.binding.apply {
          root.apply {
            text = item.text
            backgroundTintList = ColorStateList.valueOf(item.backgroundColor)
          }
        }
      }
      is Item.InformationBar -> {
        // The controller gets only a weak reference to this row view, so holding it does not keep
        // a recycled or detached view alive.
        val viewHolder = holder as ViewHolder.InformationBar
        viewHolder.itemView.apply {
          val view = this as ViewGroup
          informationBarController.informationBarView = WeakReference(view)
          val informationBar = informationBarController.informationBar
          // With no bar state available yet, the controller is only asked to toggle the bar, and
          // the view is left unfilled.
          if (informationBar == null) {
            informationBarController.toggleInformationBar(true)
          } else {
            findViewById<TextView>(R.id.infoText).text = informationBar.text
            findViewById<View>(R.id.backgroundView)
              .setBackgroundColor(informationBar.backgroundColor)

            // The bar itself reacts to taps only when its state names a target screen.
            if (informationBar.targetScreenId != null) {
              view.setOnClickListener {
                informationBarController.onClick()
              }
            }

            findViewById<View>(R.id.dismissButton).setOnClickListener {
              informationBarController.onDismiss()
            }

            val infoButton: ImageButton = findViewById(R.id.infoButton)
            val hasInfo = informationBar.info != null
            // Without info, the info button becomes INVISIBLE rather than GONE, so the bar keeps
            // its width and layout.
            if (hasInfo) {
              infoButton.visibility = View.VISIBLE
              infoButton.setOnClickListener {
                informationBarController.onInfo(informationBarState = informationBar)
              }
            } else {
              infoButton.visibility = View.INVISIBLE
            }
            // The button's word shows only with the button.
            findViewById<View>(R.id.infoButtonLabel).visibility = infoButton.visibility

            // The dismissed state of this particular bar is collected in the hosting fragment's
            // lifecycle scope, so collection ends with that scope.
            val informationBarDismissedFlow = informationBarController.appState
              .isInformationBarDismissedStateFlow(informationBar)
            val fragment = informationBarController.fragment
            fragment.lifecycleScope.launch {
              informationBarController.collectDismissed(informationBarDismissedFlow, fragment)
            }
          }

          // The controller is told whether this bar sits inside a RecyclerView. A bar outside one
          // has its bottom padding removed.
          val recyclerView: ViewGroup? = view.findAncestor { it is RecyclerView }
          informationBarController.isInRecyclerView = recyclerView != null
          if (recyclerView == null) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
          }
          // onLayout runs only inside a RecyclerView, after a post to the view's queue, through
          // postWithLifecycle.
          recyclerView?.postWithLifecycle {
            informationBarController.onLayout(recyclerView)
          }
        }
      }
      is Item.NewsletterSignup -> {
        val viewHolder = holder as ViewHolder.NewsletterSignUp
        viewHolder.binding.apply {
          // The newsletter row only needs its text. Any interaction lives in the row's own layout.
          root.text = translations["account.address.mailing"]
        }
      }
      is Item.Headline -> {
        val viewHolder = holder as ViewHolder.Headline
        viewHolder.binding.apply {
          headline.text = item.id
          amount.text = item.articleAmount
        }
      }
      is Item.Spacing -> {
        val viewHolder = holder as ViewHolder.Space
        viewHolder.binding.apply {
          // updateLayoutParams assigns the params back to the view, so the new pixel height takes
          // effect on a recycled spacer too.
          root.updateLayoutParams {
            height = item.size
          }
        }
      }
      is Item.Divider, is Item.CheckoutButtonSpacing -> {
        // Nothing to do
      }
    }
  }

  // The view-type values only have to be distinct from one another. The information bar constant
  // differs from the sequential ones but follows the same rule.
  private companion object {
    const val VIEW_TYPE_ARTICLE = 1
    const val VIEW_TYPE_ACCESSORY_RECOMMENDATION = 2
    const val VIEW_TYPE_CELL_BUTTON = 3
    const val VIEW_TYPE_NEWSLETTER_SIGNUP = 4
    const val VIEW_TYPE_PRICE_TOTAL = 5
    const val VIEW_TYPE_EXPRESS_CHECKOUT_BUTTONS = 6
    const val VIEW_TYPE_PAYMENT_METHODS = 7
    const val VIEW_TYPE_TERMS_AND_CONDITIONS = 8
    const val VIEW_TYPE_CHECKOUT_BUTTON_SPACING = 9
    const val VIEW_TYPE_ORDER_MESSAGE = 10
    const val VIEW_TYPE_DIVIDER = 11
    const val VIEW_TYPE_SPACING = 12
    const val VIEW_TYPE_HEADLINE = 13
    const val VIEW_TYPE_INFORMATION_BAR = -1761941163
  }

  // A sealed set of holders matching the view types. Divider, CheckoutButtonSpace and
  // InformationBar keep only the root view, because their bind branches either do nothing or look
  // up child views by id.
  sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Article(val binding: CartArticleItemBinding) : ViewHolder(binding.root)
    class AccessoryRecommendation(val binding: CartAccessoryRecommendationItemBinding) : ViewHolder(binding.root)
    class CellButton(val binding: CartCellButtonItemBinding) : ViewHolder(binding.root)
    class ExpressCheckoutButtons(val binding: CartExpressCheckoutButtonsItemBinding) : ViewHolder(binding.root)
    class NewsletterSignUp(val binding: CartNewsletterSignupItemBinding) : ViewHolder(binding.root)
    class OrderMessage(val binding: CartOrderMessageItemBinding) : ViewHolder(binding.root)
    class PaymentMethods(val binding: CartPaymentMethodsItemBinding) : ViewHolder(binding.root)
    class PriceTotal(val binding: CartPriceTotalItemBinding) : ViewHolder(binding.root)
    class TermsAndConditions(val binding: CartTermsAndConditionsItemBinding) : ViewHolder(binding.root)
    class Headline(val binding: CartHeadlineItemBinding) : ViewHolder(binding.root)
    class Divider(view: View) : ViewHolder(view)
    class Space(val binding: CartSpacingItemBinding) : ViewHolder(binding.root)
    class CheckoutButtonSpace(view: View) : ViewHolder(view)
    class InformationBar(view: View) : ViewHolder(view)
  }
}
