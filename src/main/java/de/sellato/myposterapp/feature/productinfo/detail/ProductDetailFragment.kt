/*
 * Hosts a product detail screen: a shared shell with app bar, image gallery and tabs, a floating
 * start button, an optional bottom sheet and an AR badge, around a product-specific content
 * fragment chosen by the product tile's type. The tile comes from the navigation argument's id,
 * and the content fragment is either found in the child fragment manager by tag or created with
 * the same arguments. onViewCreated hands the wiring to ProductDetailFragmentSetup. The public
 * methods fill the gallery, place and show the floating button, set up the badge and record a
 * view_item event. The floating button stays hidden while the content fragment's own start button
 * is on screen.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.youtube.player.YouTubeApiServiceUtil
import com.google.android.youtube.player.YouTubeInitializationResult
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getArAvailability
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.ui.view.adapter.BaseGalleryAdapter
import de.sellato.myposterapp.core.ui.view.adapter.GalleryAdapter
import de.sellato.myposterapp.core.ui.view.util.createUpwardsShadowBackgroundDrawable
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.core.ui.view.util.setupWithViewPager
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailBottomSheetBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailFragmentBinding
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.collage.CollageDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.cooperation.CooperationDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.frame.FrameDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.frameonly.FrameOnlyDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.material.MaterialDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoboxDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoprintDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailFragment
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.launch

class ProductDetailFragment :
    Hilt_ProductDetailFragment<ProductDetailFragmentBinding>() {

    companion object {
        /**
         * Tag for the content fragment in childFragmentManager, so that after recreation the lazy
         * lookup reuses the restored child instead of building a second one.
         */
        const val TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT"
    }

    /**
     * Created with the fragment but only run in onViewCreated, once the binding exists.
     */
    private val setup = ProductDetailFragmentSetup(this)

    @Inject
    lateinit var imagePaths: ImagePaths

    val args: ProductDetailFragmentArgs by navArgs()

    /**
     * Not assigned in this file; it is cleared in onDestroyView so it never outlives the view it
     * belongs to.
     */
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * Null until requireBottomSheet first inflates the stub, and reset to null with each destroyed
     * view.
     */
    private var bottomSheetBinding: ProductDetailBottomSheetBinding? = null

    /**
     * Lazy, so the first access fixes the instance for this fragment object; a tagged fragment of
     * another type fails the cast with ClassCastException.
     */
    val contentFragment: BaseProductDetailContentFragment by lazy {
        val fragment = childFragmentManager.findFragmentByTag(TAG_CONTENT_FRAGMENT)
        if (fragment != null) {
            fragment as BaseProductDetailContentFragment
        } else {
            // The first matching check wins, so a tile that satisfies more than one predicate gets
            // the earlier screen; a tile matching none throws and the screen cannot open.
            val newFragment: BaseProductDetailContentFragment = when {
                productTile.isMaterial() -> MaterialDetailFragment()
                productTile.isFrame() -> FrameDetailFragment()
                productTile.isFrameOnly() -> FrameOnlyDetailFragment()
                productTile.isPhotobox() -> PhotoboxDetailFragment()
                productTile.isPhotoprint() -> PhotoprintDetailFragment()
                productTile.isCalendar() -> CalendarDetailFragment()
                productTile.isPhotowall() -> PhotowallDetailFragment()
                productTile.isCollage() -> CollageDetailFragment()
                productTile.isCooperation() -> CooperationDetailFragment()
                productTile.isGiftVoucher() -> GiftVoucherDetailFragment()
                else -> throw IllegalArgumentException("There is no detail screen for the product tile with id \"${productTile.id}\".")
            }
            // The content fragment gets the same navigation bundle, including productTileId;
            // setArgs returns the fragment, which becomes the lazy value. Nothing in this file
            // adds it to the fragment manager.
            newFragment.setArgs(args.toBundle())
        }
    }

    /**
     * Changing the flag re-evaluates the floating button at once, so setting false hides it on the
     * next posted check.
     */
    var isStartFloatingActionButtonEnabled: Boolean = true
        set(value) {
            field = value
            updateStartFabVisibility()
        }

    /**
     * Indicates whether the YouTubeApiService is available.
     */
    private val youtubeApiServiceAvailable: Boolean by lazy {
        YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(requireContext()) ==
            YouTubeInitializationResult.SUCCESS
    }

    val productTile: ProductTile by lazy {
        // Resolved once from the initial data by the argument id and then cached for every later
        // read.
        initialDataManager.initialData.getProductTile(args.productTileId)
    }

    /**
     * A missing context or video list compares null == true, which gives false.
     */
    val videosAvailable: Boolean
        get() = youtubeApiServiceAvailable && productTile.context?.youtubeVideoIds?.isNotEmpty() == true

    /**
     * The button's resting Y: centred on the app bar's bottom edge, then moved by the content
     * fragment's offset. With an app bar of 200, a button of 56 and an offset of 40, this is 200 -
     * 28 + 40 = 212.
     */
    private val baseFabOffset: Int
        get() = (binding.appBarLayout.height - (binding.startFab.height / 2)) +
            contentFragment.startFabOffset

    private val galleryAdapter: BaseGalleryAdapter<*>
        get() = contentFragment.galleryAdapter

    var systemWindowInsetBottom: Int = 0

    var appBarOffset: Int = 0

    private val isStartButtonVisible: Boolean
        get() {
            // The button's top as seen in the viewport: its position inside the content minus how
            // far the scroll view has scrolled.
            val buttonTop = contentFragment.binding.startButton.top - binding.scrollView.scrollY

            // Visible once its top lies above the view's bottom less the inset and half the
            // button. With top 1500, scroll 600, app bar 200 and offset 0, the left side is 1100;
            // with view 1800, inset 100 and button 56, the right side is 1672, so it is visible.
            return buttonTop + binding.appBarLayout.height + appBarOffset <
                requireView().height - systemWindowInsetBottom - (contentFragment.binding.startButton.height / 2)
        }

    /**
     * Reading the name creates the content fragment if it does not exist yet.
     */
    override val screenName: String
        get() = contentFragment.screenName

    override val showBottomNavigation: Boolean
        get() = false

    override fun onDestroyView() {
        // Cleared before super so nothing keeps the old hierarchy; the next requireBottomSheet
        // inflates the stub again in the new view.
        bottomSheetBehavior = null
        bottomSheetBinding = null

        super.onDestroyView()
    }

    override fun createViewBinding(inflater: LayoutInflater, root: ViewGroup?): ProductDetailFragmentBinding =
        ProductDetailFragmentBinding.inflate(inflater, root, false)

    fun onStartClicked() {
        contentFragment.onStartClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup.run()
    }

    fun requireBottomSheet(): ProductDetailBottomSheetBinding {
        return bottomSheetBinding ?: run {
            // A ViewStub can be inflated only once, so the cached binding guards against a second
            // inflate.
            val view = binding.bottomSheetStub.inflate() as ConstraintLayout

            ProductDetailBottomSheetBinding.bind(view).also {
                bottomSheetBinding = it
                // The upward shadow background is set just once, on first inflation, and tinted
                // with the theme's colorSurface.
                view.background = view.context.createUpwardsShadowBackgroundDrawable(
                    view.context.getThemeColor(R.attr.colorSurface)
                )
            }
        }
    }

    fun setReady() {
        // Shows the button without checking the enabled flag; updateStartFabVisibility can hide it
        // again later.
        binding.startFab.show()
    }

    fun setupArBadge() {
        val badge = binding.badge

        // The availability check runs in the view's lifecycle scope and is cancelled with the
        // view; until it finishes, the badge keeps its layout visibility, while text and icon are
        // set at once.
        viewLifecycleOwner.lifecycleScope.launch {
            badge.isVisible = getArAvailability(requireActivity().application)
        }

        badge.text = translations["productsScreen.arLabel"]
        badge.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(badge.context, R.drawable.ic_ar_black_24dp),
            null
        )
    }

    fun trackViewItem() {
        val tools = tracking.tools
        val currency = initialDataManager.initialData.currency
        val value = productTile.priceCurrent
        val id = productTile.id
        val title = productTile.title

        // The items entry is an array of bundles, each holding the tile's id and title.
        tools.event(
            "view_item",
            mapOf(
                "currency" to currency,
                "value" to value,
                "items" to arrayOf(
                    bundleOf(
                        "item_id" to id,
                        "item_name" to title
                    )
                )
            )
        )
    }

    fun updateGallery(imagePaths: List<String>, selectedPosition: Int?) {
        // The list is submitted only after the pager has a layout; ids are the list indices, and
        // each path becomes a product detail image path.
        binding.gallery.doOnLayout {
            galleryAdapter.submitList(
                viewLifecycleOwner,
                imagePaths.mapIndexed { index, path ->
                    GalleryAdapter.Item(index.toLong(), this@ProductDetailFragment.imagePaths.productDetail(path))
                }
            ) {
                // The position is set in the commit callback, after the adapter holds the items,
                // so that index exists.
                updateTabLayoutMediator()
                if (selectedPosition != null) {
                    binding.gallery.currentItem = selectedPosition
                }
            }

            // Tabs keep their space but are hidden for a single image.
            binding.galleryTabs.isInvisible = imagePaths.size == 1
        }
    }

    fun updateGallery(images: List<BaseGalleryAdapter.Item>) {
        // Items are submitted as given, without waiting for layout as the path overload does.
        galleryAdapter.submitList(viewLifecycleOwner, images) {
            updateTabLayoutMediator()
        }

        binding.galleryTabs.isInvisible = images.size == 1
    }

    fun updateGalleryWithImageUrls(imageUrls: List<String>) {
        // URLs are used directly, without the product detail path conversion, and ids are their
        // indices.
        galleryAdapter.submitList(viewLifecycleOwner, imageUrls.mapIndexed { index, url -> GalleryAdapter.Item(index.toLong(), url) }) {
            updateTabLayoutMediator()
        }

        binding.galleryTabs.isInvisible = imageUrls.size == 1
    }

    fun updateStartFabPosition() {
        // Aligns the button's right side with the content container's right edge, inset by
        // R.dimen.two. For left 0, width 1080, button 168 and margin 32, this is 880.
        binding.startFab.translationX = (
            binding.contentFragmentContainer.left +
                binding.contentFragmentContainer.width -
                binding.startFab.width -
                requireContext().getDimenF(R.dimen.two)
            )

        // The button moves up with the content, but max stops it at the app bar's edge. For base
        // 212, offset 0 and scroll 300, the first term is -88 and the floor is 200 - 28 = 172, so
        // 172 wins.
        binding.startFab.translationY = max(
            baseFabOffset +
                appBarOffset -
                binding.scrollView.scrollY,
            (binding.appBarLayout.height + appBarOffset) - (binding.startFab.height / 2)
        ).toFloat()
    }

    fun updateStartFabVisibility() {
        // Posted so it runs after pending layout; the posted block may run after the view is gone,
        // hence the check on hasView and lifecycle state.
        contentFragment.binding.startButton.postWithLifecycle {
            if (hasView && viewLifecycleOwner.isActive) {
                // Shown only when enabled and while the inline start button is off screen.
                val visible = isStartFloatingActionButtonEnabled && !isStartButtonVisible
                binding.startFab.toggle(visible)
                // The FAB's word, anchored beside it in the layout, is the start button's text it
                // stands in for ("Create", "Add to cart"), and shows and hides with it.
                binding.root.findViewById<TextView>(R.id.startFabLabel).apply {
                    // set only when it differs: setText lays out again, and a layout calls this again
                    val word = contentFragment.startButton.text
                    if (word.isNotEmpty() && word != text.toString()) text = word
                    toggle(visible)
                }
            }
        }
    }

    private fun updateTabLayoutMediator() {
        // The null adapter check makes this run once per view: the first list submission attaches
        // the adapter, and later calls do nothing.
        if (binding.gallery.adapter == null) {
            binding.gallery.setAdapterSafe(galleryAdapter)
            binding.gallery.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removes itself so the tabs are linked only once, on the first layout after
                    // the adapter is attached.
                    v.removeOnLayoutChangeListener(this)

                    binding.galleryTabs.setupWithViewPager(
                        binding.gallery,
                        viewLifecycleOwner
                    )
                }
            })
        }
    }
}
