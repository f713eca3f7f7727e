/*
 * Shows the photobook product category screen. It takes the photobook entry from the app's initial
 * data and lists its child products in a recycler view, together with an optional saved draft and
 * an information bar. Taps lead to the template, type-selection, quick-start or draft flows.
 * onViewCreated sets up the toolbar, adapter and click listeners, tracks the product and starts
 * preloading photobook fonts. onResume rebuilds the list from draft storage each time the screen
 * is shown, and lastDraft carries the previous draft between these rebuilds.
 */
package de.sellato.myposterapp.feature.productinfo.category

import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import de.sellato.myposterapp.core.BaseActivity
import de.sellato.myposterapp.core.MainGraphDirections
import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.datatransfer.ImagePickerArgs
import de.sellato.myposterapp.core.datatransfer.ImagePickerMode
import de.sellato.myposterapp.core.datatransfer.PhotobookFragmentArgsData
import de.sellato.myposterapp.core.datatransfer.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.core.navigation.NavigationFragment
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.ProductsScreenAction
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.extension.safeSubscribe
import de.sellato.myposterapp.core.util.photobook.getPhotobookMaxStartImages
import de.sellato.myposterapp.core.util.photobook.loadPhotobookData
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.productinfo.R
import androidx.lifecycle.Lifecycle
import kotlin.collections.emptyList

class PhotobookCategoryFragment : NavigationFragment() {

    override val layoutRes: Int
        get() = R.layout.fragment_product_category

    /**
     * Built on first access, which also triggers the lookup of parentStartScreenProduct, so the
     * adapter and information bar controller exist only after that lookup succeeds.
     */
    private val module: ProductCategoryModule by lazy {
        ProductCategoryModule(appModule, this, parentStartScreenProduct)
    }

    private val parentStartScreenProduct: ProductContext by lazy {
        // first throws NoSuchElementException if the products screen has no entry marked as the
        // photobook category, so the screen cannot open without one.
        initialDataManager.getInitialData().productsScreen.first { it.isPhotobookCategory }
    }

    private val childrenStartScreenProducts: List<ProductContext> by lazy {
        // A missing children list becomes empty, leaving only the draft row (if any) and the
        // information bar.
        parentStartScreenProduct.children ?: emptyList()
    }

    private val informationBarController: InformationBarController
        get() = module.informationBarController

    private val photobookCategoryAdapter: PhotobookCategoryAdapter
        get() = module.photobookCategoryAdapter

    override val screenName: String
        get() = getString(R.string.screen_fotobuecher)

    /**
     * Draft seen at the previous refresh. It starts as null, so a draft that already exists when
     * the screen first resumes counts as newly appeared.
     */
    private var lastDraft: PhotobookConfiguration? = null

    private val appApiClient: AppApiClient
        get() = appModule.dataModule.appApiClient

    private val productDraftStorage: ProductDraftStorage
        get() = appModule.storageModule.productDraftStorage

    private val typefaceLoader: TypefaceLoader
        get() = appModule.utilModule.typefaceLoader

    private val priceFormatter: PriceFormatter
        get() = appModule.domainModule.priceFormatter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBarLayout()

        requireToolbar().apply {
            // The title key is built from the product id; an id of "x" reads the key
            // "productsScreen.x".
            title = translations["productsScreen." + parentStartScreenProduct.id]
            // Fills the PRICE placeholder of the "starting from" text with the formatted current
            // price of the category.
            subtitle = Translations.format(
                translations["common.priceStartingFrom"],
                arrayOf("PRICE"),
                arrayOf<Any>(priceFormatter.format(parentStartScreenProduct.priceCurrent))
            )
        }

        val recyclerView = requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)
        // The span size of each row comes from the adapter, so it decides per position how many
        // grid columns an item takes.
        recyclerView.setupProductCategoryRecyclerView(photobookCategoryAdapter) { position, spanCount ->
            photobookCategoryAdapter.getSpanSize(position, spanCount)
        }
        photobookCategoryAdapter.setProductItemClickListener(::onItemClicked)
        photobookCategoryAdapter.setProductDraftButtonClickListener(::onProductDraftButtonClicked)

        tracking.trackProduct(parentStartScreenProduct)

        // Preload the photobook fonts so they are available once the editor opens
        appApiClient
            .photobookData
            .autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
            .subscribe { data, e ->
                if (e == null) {
                    // Fonts are downloaded only when the photobook data request succeeds; an error
                    // skips the preload. Both subscriptions are disposed at ON_DESTROY.
                    typefaceLoader
                        .downloadTypefaces(data.fonts.map { font -> font.filename })
                        .autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                        .safeSubscribe()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        updateRecyclerView()
    }

    private fun updateRecyclerView() {
        // Read on every resume because the draft may have been saved or deleted in another screen.
        val productDraft = productDraftStorage.getPhotobookConfiguration()

        // True only on a null-to-draft change. Example: null before and a draft now gives true,
        // while a draft before and after gives false.
        val hasDraftAppeared = productDraft != null && lastDraft == null

        // Row order is the draft first when present, then one entry per child product. The
        // information bar item goes through the controller, which may add it to the list.
        photobookCategoryAdapter.submitList(
            informationBarController.addInformationBarItemToList(
                listOfNotNull(
                    productDraft?.let {
                        PhotobookCategoryAdapter.Item.Draft(
                            productDraft,
                            productDraftStorage.getPhotobookDraftTimestamp()
                        )
                    }
                ) + childrenStartScreenProducts.map(PhotobookCategoryAdapter.Item::Entry),
                PhotobookCategoryAdapter.Item.InformationBar
            ),
            Runnable {
                // Runs after the list has been applied, so the scroll reaches the new draft row at
                // position 0.
                if (hasDraftAppeared) {
                    requireView()
                        .findViewById<EnhancedRecyclerView>(R.id.recyclerView)
                        .smoothScrollToPosition(0)
                }
            }
        )

        // Saved after submitList. The callback uses the captured hasDraftAppeared, so this update
        // does not change its result.
        lastDraft = productDraft
    }

    private fun onItemClicked(productContext: ProductContext) {
        // Connectivity is checked before any action. When offline, a dialog is shown and no
        // navigation happens.
        if (NetUtils.isInternetReachable(requireContext())) {
            // Actions other than these three are ignored.
            when (productContext.action) {
                ProductsScreenAction.PHOTOBOOK_TEMPLATE -> startTemplateEntry()
                ProductsScreenAction.PHOTOBOOK_TYPE -> startPhotobookTypeEntry()
                ProductsScreenAction.PHOTOBOOK_QUICK_START -> startQuickStartEntry()
                else -> Unit
            }
        } else {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(translations["photobook.offlineDialogHeadline"])
                .setMessage(translations["photobook.offlineDialogText"])
                .setPositiveButton(translations["common.ok"], null)
                .show()
        }
    }

    private fun startTemplateEntry() {
        tracking.tools.event("action_photobookTemplate")
        navigate(
            PhotobookCategoryFragmentDirections.actionPhotobookCategoryFragmentToPhotobookTemplateOverviewFragment(
                PhotobookTemplateOverviewFragmentArgsData(null, null, null, false)
            )
        )
    }

    private fun startPhotobookTypeEntry() {
        tracking.tools.event("action_photobookType")
        navigate(PhotobookCategoryFragmentDirections.actionPhotobookCategoryFragmentToPhotobookTypeSelectionFragment())
    }

    private fun startQuickStartEntry() {
        tracking.tools.event("action_photobookQuickEntry")

        val baseActivity = requireActivity() as BaseActivity

        // Photobook data is loaded through the hosting activity, which must be a BaseActivity or
        // the cast throws. Navigation happens only inside the callback.
        baseActivity.loadPhotobookData(false) { photobookData ->
            val photobook = photobookData.getDefaultPhotobook()
            // getValue throws if the defaults hold no template id for the default photobook's
            // orientation.
            val templateId = photobookData.defaults
                .templateIds
                .getValue(photobook.orientation)

            val imagePickerModeConfiguration = ImagePickerMode.Photobook(
                photobook.id,
                templateId,
                PhotobookEntryType.QUICK_START
            )
            // The picker is limited to the maximum number of start images computed for this
            // photobook.
            val maxPictures = getPhotobookMaxStartImages(requireContext(), photobook)

            navigate(
                MainGraphDirections.actionToImagePickerFragment(
                    ImagePickerArgs(imagePickerModeConfiguration, false, maxPictures)
                )
            )
        }
    }

    private fun onProductDraftButtonClicked() {
        // Passes only the DRAFT entry type; the draft itself is not part of the arguments.
        navigate(
            PhotobookCategoryFragmentDirections.actionPhotobookCategoryFragmentToPhotobookFragment(
                PhotobookFragmentArgsData(entryType = PhotobookEntryType.DRAFT)
            )
        )
    }
}
