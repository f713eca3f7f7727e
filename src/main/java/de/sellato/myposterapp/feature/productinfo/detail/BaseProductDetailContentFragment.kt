/*
 * Base fragment for a product detail content page: it fills a shared layout from a
 * ProductDetailContentBaseState and adds optional sections only when they are needed. Each require
 * method inflates its section through the AsyncLayoutInflater the first time it is called. It then
 * inserts the section near the end of the content container and caches the binding until
 * onDestroyView clears every cache. Subclasses supply contentBaseState and call setReady, which
 * renders that state in the view lifecycle scope, fades the page in and then notifies the parent
 * ProductDetailFragment. The start button also reports to that parent.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.asynclayoutinflater.appcompat.AsyncAppCompatFactory
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.util.inflate
import de.sellato.myposterapp.core.ui.view.adapter.BaseGalleryAdapter
import de.sellato.myposterapp.core.ui.view.adapter.GalleryAdapter
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailCalendarInfoBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailContentFragmentBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailFrameInfoBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailGiftVoucherInfoBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailLongInfoBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailPhotowallInfoBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailPhotowallSizeBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailProductOptionBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailShortInfoBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailTopsellersBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Subclasses provide screenName and onStartClicked, and may override the open properties to change
 * the header, gallery and floating button offset.
 */
abstract class BaseProductDetailContentFragment :
  Hilt_BaseProductDetailContentFragment<ProductDetailContentFragmentBinding>() {
  /**
   * The navigation arguments are expected as a Bundle nested under the key
   * Bundle::class.java.name. checkNotNull throws IllegalStateException when arguments or that
   * entry is missing. The nested bundle is parsed once, on first access.
   */
  val args by lazy {
    checkNotNull(
      arguments?.let { BundleCompat.getParcelable(it, Bundle::class.java.name, Bundle::class.java) },
    ).let { ProductDetailFragmentArgs.fromBundle(it) }
  }

  abstract val screenName: String

  /**
   * Field-injected by Hilt and not read in this class, so it is there for subclasses.
   */
  @Inject lateinit var priceFormatter: PriceFormatter

  // *** Start view binding ***
  private var photowallSizeBinding: ProductDetailPhotowallSizeBinding? = null
  /**
   * Like the field above, each of these holds one optional section's binding once inflated, and is
   * null before that or after onDestroyView.
   */
  private var frameInfoBinding: ProductDetailFrameInfoBinding? = null
  private var shortInfoBinding: ProductDetailShortInfoBinding? = null
  private var longInfoBinding: ProductDetailLongInfoBinding? = null
  private var photowallInfoBinding: ProductDetailPhotowallInfoBinding? = null
  private var productOptionBinding: ProductDetailProductOptionBinding? = null
  private var giftVoucherInfoBinding: ProductDetailGiftVoucherInfoBinding? = null
  private var calendarInfoBinding: ProductDetailCalendarInfoBinding? = null
  private var topsellersBinding: ProductDetailTopsellersBinding? = null

  /**
   * Returns the cached binding when present. Otherwise it inflates with binding.root as parent and
   * adds the view to binding.content at childCount - 2, ahead of the last two children. With 5
   * children the section lands at index 3, so sections follow the order of their first require
   * calls. Needs a live view, because binding is read.
   */
  @Suppress("MemberVisibilityCanBePrivate")
  suspend fun requirePhotowallSize(): ProductDetailPhotowallSizeBinding {
    photowallSizeBinding?.run { return this }
    val inflatedView = asyncLayoutInflater.inflate(R.layout.product_detail_photowall_size, binding.root)
    return ProductDetailPhotowallSizeBinding.bind(inflatedView).also {
      binding.content.addView(inflatedView, binding.content.childCount - 2)
      photowallSizeBinding = it
    }
  }

  suspend fun requireFrameInfo(): ProductDetailFrameInfoBinding {
    frameInfoBinding?.run { return this }
    val inflatedView = asyncLayoutInflater.inflate(R.layout.product_detail_frame_info, binding.root)
    return ProductDetailFrameInfoBinding.bind(inflatedView).also {
      binding.content.addView(inflatedView, binding.content.childCount - 2)
      frameInfoBinding = it
    }
  }

  /**
   * renderBaseState calls this only when both production time and express availability are known.
   */
  suspend fun requireShortInfo(): ProductDetailShortInfoBinding {
    shortInfoBinding?.run { return this }
    val inflatedView = asyncLayoutInflater.inflate(R.layout.product_detail_short_info, binding.root)
    return ProductDetailShortInfoBinding.bind(inflatedView).also {
      binding.content.addView(inflatedView, binding.content.childCount - 2)
      shortInfoBinding = it
    }
  }

  /**
   * renderBaseState calls this again for every bullet point; after the first call it returns the
   * cache without inflating.
   */
  suspend fun requireLongInfo(): ProductDetailLongInfoBinding {
    longInfoBinding?.run { return this }
    val inflatedView = asyncLayoutInflater.inflate(R.layout.product_detail_long_info, binding.root)
    return ProductDetailLongInfoBinding.bind(inflatedView).also {
      binding.content.addView(inflatedView, binding.content.childCount - 2)
      longInfoBinding = it
    }
  }

  suspend fun requirePhotowallInfo(): ProductDetailPhotowallInfoBinding {
    photowallInfoBinding?.run { return this }
    val inflatedView = asyncLayoutInflater.inflate(R.layout.product_detail_photowall_info, binding.root)
    return ProductDetailPhotowallInfoBinding.bind(inflatedView).also {
      binding.content.addView(inflatedView, binding.content.childCount - 2)
      photowallInfoBinding = it
    }
  }

  suspend fun requireProductOption(): ProductDetailProductOptionBinding {
    productOptionBinding?.run { return this }
    val inflatedView = asyncLayoutInflater.inflate(R.layout.product_detail_product_option, binding.root)
    return ProductDetailProductOptionBinding.bind(inflatedView).also {
      binding.content.addView(inflatedView, binding.content.childCount - 2)
      productOptionBinding = it
    }
  }

  suspend fun requireGiftVoucher(): ProductDetailGiftVoucherInfoBinding {
    giftVoucherInfoBinding?.run { return this }
    val inflatedView = asyncLayoutInflater.inflate(R.layout.product_detail_gift_voucher_info, binding.root)
    return ProductDetailGiftVoucherInfoBinding.bind(inflatedView).also {
      binding.content.addView(inflatedView, binding.content.childCount - 2)
      giftVoucherInfoBinding = it
    }
  }

  suspend fun requireCalendarInfo(): ProductDetailCalendarInfoBinding {
    calendarInfoBinding?.run { return this }
    val inflatedView = asyncLayoutInflater.inflate(R.layout.product_detail_calendar_info, binding.root)
    return ProductDetailCalendarInfoBinding.bind(inflatedView).also {
      binding.content.addView(inflatedView, binding.content.childCount - 2)
      calendarInfoBinding = it
    }
  }

  /**
   * Uses childCount - 1, so topsellers goes just before the last child. With 4 children it lands
   * at index 3, and a section required afterwards goes to 5 - 2 = 3, directly ahead of it.
   */
  suspend fun requireTopsellers(): ProductDetailTopsellersBinding {
    topsellersBinding?.run { return this }
    val inflatedView = asyncLayoutInflater.inflate(R.layout.product_detail_topsellers, binding.root)
    return ProductDetailTopsellersBinding.bind(inflatedView).also {
      binding.content.addView(inflatedView, binding.content.childCount - 1)
      topsellersBinding = it
    }
  }

  // *** End view binding ***

  /**
   * Asynchronous inflater working with the context of
   * [binding.root][androidx.viewbinding.ViewBinding.getRoot].
   */
  private val asyncLayoutInflater by lazy {
    // Built on the first section inflation, which therefore needs the view binding to exist.
    // AsyncAppCompatFactory lets inflated widgets get their AppCompat versions.
    AsyncLayoutInflater(binding.root.context, AsyncAppCompatFactory())
  }

  /**
   * Null by default, so setReady renders nothing unless a subclass overrides this.
   */
  open val contentBaseState: ProductDetailContentBaseState?
    get() = null
  /**
   * Empty list when the tile has no context; the nullable type lets overrides return null.
   */
  open val galleryImageNames: List<String>?
    get() = productTile.context?.imagePaths.orEmpty()
  open val hasBadge: Boolean
    get() = false
  open val hasBottomSheet: Boolean
    get() = false
  open val galleryAdapter: BaseGalleryAdapter<*> by lazy { GalleryAdapter() }

  /**
   * Looked up once by args.productTileId, so first access needs both the arguments and the loaded
   * initial data.
   */
  val productTile: ProductTile by lazy {
    initialDataManager.initialData.getProductTile(args.productTileId)
  }

  val startButton: SellatoPrimaryButton
    get() = binding.startButton

  /**
   * Null unless the direct parent is a ProductDetailFragment; in that case startFab is null and
   * the start and ready callbacks are skipped.
   */
  val productDetailFragment
    get() = parentFragment as? ProductDetailFragment

  val startFab: FloatingActionButton?
    get() = productDetailFragment?.binding?.startFab

  /**
   * Reads the headline container's height, which is 0 until the headline has been laid out.
   */
  open val startFabOffset: Int
    get() = binding.headline.headlineContainer.height

  /**
   * Touching args here forces the lazy parse at creation, so a missing nested bundle fails at
   * once. putAll then adds the parsed values as top-level entries beside the nested bundle.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Write the parsed args back into the arguments bundle
    arguments?.putAll(args.toBundle())
  }

  override fun createViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): ProductDetailContentFragmentBinding = ProductDetailContentFragmentBinding.inflate(inflater, container, false)

  /**
   * Dropping the caches makes the next view inflate fresh sections instead of reusing bindings of
   * the destroyed one.
   */
  override fun onDestroyView() {
    super.onDestroyView()

    photowallSizeBinding = null
    shortInfoBinding = null
    frameInfoBinding = null
    productOptionBinding = null
    longInfoBinding = null
    photowallInfoBinding = null
    calendarInfoBinding = null
    topsellersBinding = null
    giftVoucherInfoBinding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    setupStartButton()
  }

  /**
   * Each field is applied only when non-null, so a missing subtitle, price, production data or
   * description leaves the matching view as it was.
   */
  suspend fun renderBaseState(state: ProductDetailContentBaseState) {
    binding.headline.nameView.text = state.name
    state.subtitle?.let {
      binding.headline.sublineView.visibility = View.VISIBLE
      binding.headline.sublineView.text = it
    }
    // The same price fills both arguments. The starting-price variant is chosen only when the tile
    // has a starting price and is flagged to show it on the detail page.
    state.price?.let { price ->
      binding.headline.priceView.priceCurrent =
        if (productTile.hasStartingPrice && productTile.shouldShowProductDetailStartingPrice) {
          Price.StartingPrice(price, price)
        } else {
          Price.FinalPrice(price, price)
        }
    }
    // Both values must be non-null; the check also smart-casts isExpressAvailable to Boolean for
    // the branch below.
    if (state.productionTime != null && state.isExpressAvailable != null) {
      val productDetailShortInfoBinding = requireShortInfo()
      val productionTimeView = productDetailShortInfoBinding.productionTimeView
      val spannable = SpannableStringBuilder()
      // The xmas text replaces the duration text, and the green colour and bold style cover just
      // the range appended here.
      if (state.isXmasProductionTimeGuarantee) {
        val start = spannable.length
        spannable.append(translations.get("xmas.produktionszeit"))
        spannable.setSpan(
          ForegroundColorSpan(productionTimeView.context.getColor(R.color.green)),
          start,
          spannable.length,
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        spannable.setSpan(
          StyleSpan(Typeface.BOLD),
          start,
          spannable.length,
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
      } else {
        // The plural form follows productionTime and the placeholder takes its value; for example,
        // 5 turns "[DURATION]" into "5".
        spannable.append(
          translations
            .quantityString(state.productionTime, "configurator.shipping.productionTime")
            .replace("[DURATION]", state.productionTime.toString()),
        )
      }
      // The express note always goes on its own line after whichever production text was written.
      if (state.isExpressAvailable) {
        spannable.append('\n')
        spannable.append(translations.get("configurator.shipping.expressAvailable"))
      }
      // Copies the builder into immutable styled text for the view.
      productionTimeView.text = SpannedString(spannable)
    }
    state.description?.let { description ->
      requireLongInfo().longInfoView.text = description
      // Each bullet view is inflated with the container as parent and then added to it explicitly,
      // in list order.
      state.bulletPoints?.forEach { bulletPoint ->
        (
          asyncLayoutInflater.inflate(
            R.layout.product_detail_bullet_point,
            requireLongInfo().bulletPointsContainer,
          ) as TextView
        ).apply {
          text = bulletPoint
          requireLongInfo().bulletPointsContainer.addView(this)
        }
      }
    }
  }

  /**
   * Work runs in the view lifecycle scope, so it is cancelled when the view is destroyed. The base
   * state is rendered first, including any section inflation. The root is then faded to full
   * opacity over 300 ms, and the parent is notified right after the fade starts, without waiting
   * for it to finish.
   */
  fun setReady() {
    viewLifecycleOwner.lifecycleScope.launch {
      contentBaseState?.let { renderBaseState(it) }

      binding.root
        .animate()
        .alpha(1f)
        .setDuration(300)
        .start()

      productDetailFragment?.setReady()
    }
  }

  /**
   * A click calls the parent fragment's onStartClicked, not this class's abstract one, and does
   * nothing without a ProductDetailFragment parent.
   */
  private fun setupStartButton() {
    startButton.apply {
      text = translations.get("common.create")
      setOnClickListener { productDetailFragment?.onStartClicked() }
    }
  }

  /**
   * Hook for subclasses; nothing in this class calls it.
   */
  abstract fun onStartClicked()
}
