/*
 * Shows the photobook category listing: a set of entry tiles and, when a photobook draft is
 * stored, a card for resuming it. CreateContent turns the stored draft flow into a draft state
 * that starts as loading, and Content shows tiles only after loading ends. A tile click is
 * dispatched by tile id to one of three flows: the template overview, the type selection, or a
 * time-period flow. The time-period flow needs storage permissions before it opens the photo
 * cluster edit dialog. That dialog's success result arrives in onNavigationResult, which moves on
 * to the clusters overview.
 */
package de.sellato.myposterapp.feature.productinfo.category.photobook

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.work.impl.remoteConfig
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.common.util.functions.hasPermissions
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.core.ui.compose.LocalImageStorage
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryDraftState
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryModuleFactory
import de.sellato.myposterapp.feature.productinfo.category.composition.CanvasProductDraftColorBreaker
import de.sellato.myposterapp.feature.productinfo.composition.colorBreakerGridWidth
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@AndroidEntryPoint
class PhotobookCategoryFragment : Hilt_PhotobookCategoryFragment() {
    @Inject
    lateinit var moduleFactory: ProductCategoryModuleFactory

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    override val screenName: String
        get() = getString(R.string.screen_photobook_listing)

    /**
     * Any tile id outside the three companion constants throws, so every tile shown here must
     * carry one of them.
     */
    override fun onItemClick(productTile: ProductTile) {
        when (productTile.id) {
            PHOTOBOOK_TIME_PERIOD_ENTRY -> startPhotobookTimePeriodEntry()
            PHOTOBOOK_TEMPLATE_ENTRY -> startTemplateEntry()
            PHOTOBOOK_TYPE_ENTRY -> startPhotobookTypeEntry()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun productTileSelector(productTile: ProductTile) = productTile.isPhotobookCategory()

    /**
     * Both remote config flags are read on each call, so each recomposition of Content sees their
     * current values. With listing removal on, only the template entry survives and gets the
     * "create photobook" title. With it off and geo tagging off, only the period entry is dropped.
     */
    private fun createPhotobookProductTile(): List<ProductTile> {
        val enableGeoTagFeature = remoteConfig.getBoolean("enable_geo_tag_feature")
        val enablePhotobookListingRemoval = remoteConfig.getBoolean("enable_photobook_listing_removal")

        return parentStartScreenProduct.children.orEmpty()
            .mapNotNull {
                // Branch order matters: the first branch drops tiles before the second can retitle
                // them. The second branch is reached only for the template entry when removal is
                // on.
                when {
                    (it.id == PHOTOBOOK_TIME_PERIOD_ENTRY && !enableGeoTagFeature) ||
                        (enablePhotobookListingRemoval && it.id != PHOTOBOOK_TEMPLATE_ENTRY) -> {
                        null
                    }
                    it.id == PHOTOBOOK_TEMPLATE_ENTRY && enablePhotobookListingRemoval -> {
                        it.copy(title = translations.get("photobookTemplate.createPhotobook"))
                    }
                    else -> it
                }
            }
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        // Only a successful result for the cluster edit request code is handled here. A cancelled
        // or failed dialog falls through to the base handling.
        if (requestCode == REQ_PHOTO_CLUSTER_EDIT_DIALOG && resultCode == ResultCode.SUCCESS) {
            tracking.tools.event("photobook_manual_finish", null)

            // Navigation is deferred through doOnViewCreated and a lifecycle-bound post rather
            // than run directly inside the result callback.
            doOnViewCreated(this) {
                view?.postWithLifecycle {
                    navigate(PhotobookCategoryFragmentDirections.actionPhotobookCategoryFragmentToPhotoClustersOverviewFragment())
                }
            }
        } else {
            super.onNavigationResult(requestCode, resultCode, data)
        }
    }

    private fun navigateToPhotoClusterEditDialog() {
        tracking.tools.event("photobook_manual_start", null)

        // The request code lets onNavigationResult recognise this dialog's result.
        val direction = PhotobookCategoryFragmentDirections
            .actionPhotobookCategoryFragmentToPhotoClusterEditDialog()
        navigateWithResult(direction, REQ_PHOTO_CLUSTER_EDIT_DIALOG)
    }

    private fun startPhotobookTimePeriodEntry() {
        // If permissions are already granted, the dialog opens at once. Otherwise the launcher's
        // callback reaches the same navigation once every permission is granted.
        if (requireContext().hasPermissions(STORAGE_PERMISSIONS)) {
            navigateToPhotoClusterEditDialog()
        } else {
            storagePermissionsRequestLauncher.launch(STORAGE_PERMISSIONS)
        }
    }

    private fun startTemplateEntry() {
        tracking.tools.event("action_photobookTemplate", null)
        // Opens the template overview with no preselected orientation, template or photobook, with
        // RefinementType.OHNE, and not in return-result mode.
        val direction = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
            PhotobookTemplateOverviewFragmentArgsData(
                orientation = null,
                selectedTemplateId = null,
                entryModePhotobookId = null,
                refinementType = RefinementType.OHNE,
                isReturnResultMode = false,
            ),
        )
        navigate(direction)
    }

    private fun startPhotobookTypeEntry() {
        tracking.tools.event("action_photobookType", null)
        val direction = PhotobookCategoryFragmentDirections
            .actionPhotobookCategoryFragmentToPhotobookTypeSelectionFragment()
        navigate(direction)
    }

    /**
     * This is a property initializer, so the launcher is registered while the fragment is
     * constructed. Activity result registration must happen before the fragment reaches the
     * started state.
     */
    private val storagePermissionsRequestLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Any denied permission ends the flow silently, with no retry or message. An empty result
        // map (a cancelled request) ends it too.
        if (it.isEmpty() || !it.all { permission -> permission.value }) return@registerForActivityResult

        // Navigation is posted to the view instead of run inside the permission callback. If the
        // view is already gone, nothing happens.
        view?.postWithLifecycle {
            navigateToPhotoClusterEditDialog()
        }
    }

    @Composable
    fun Content(draftState: ProductCategoryDraftState<PhotobookConfiguration>) {
        // While the draft is still loading, no tiles are built, so tiles and the draft card show
        // up together.
        val products = if (draftState.isLoading) emptyList() else createPhotobookProductTile()

        // colorBreaker stays null when no draft is stored. Otherwise it is a composable lambda
        // that renders the draft card.
        SimpleProductCategoryScreen(
            colorBreaker = draftState.draft?.let {
                {
                    val photobook = it.configuration.photobook
                    val format = photobook.format
                    val photoCount = it.configuration.photoCount
                    val pageCount = it.configuration.pageCount

                    // The description is rebuilt only when format, photo count or page count
                    // change. A changed translation alone does not refresh it.
                    val description = remember(format, photoCount, pageCount) {
                        buildString {
                            append(translations.get("photobookFormat." + it.configuration.photobook.format))
                            append("\n")
                            // Fill the [PHOTOS] and [PAGES] placeholders of the info text
                            var info = translations.get("configurator.photobook.photobookInfo")
                            val placeholders = arrayOf("PHOTOS", "PAGES")
                            val values = arrayOf<Any>(it.configuration.photoCount, it.configuration.pageCount)
                            for (index in placeholders.indices) {
                                // The replacement is case-sensitive and replaces every occurrence.
                                // For example, "[PHOTOS] photos, [PAGES] pages" with 120 photos
                                // and 48 pages becomes "120 photos, 48 pages". If a placeholder is
                                // missing from the text, the text is left as it is.
                                info = info.replace("[" + placeholders[index] + "]", values[index].toString(), false)
                            }
                            append(info)
                        }
                    }

                    CanvasProductDraftColorBreaker(
                        modifier = colorBreakerGridWidth(),
                        thumbnail = LocalImageStorage.current.getThumbnail(it.configuration.thumbnailKey),
                        headline = {
                            Text(
                                text = translations.get("photobookDraft.headline"),
                            )
                        },
                        productTitle = {
                            Text(
                                text = translations.photobook(
                                    photobook.printing,
                                    photobook.cover,
                                    null,
                                    null,
                                ),
                            )
                        },
                        productDescription = {
                            Text(
                                text = description,
                            )
                        },
                        timestamp = draftState.draft.timestamp,
                        buttonContent = {
                            Text(
                                text = translations.get("photobookDraft.editButton"),
                            )
                        },
                        onButtonClick = ::onProductDraftButtonClicked,
                    )
                }
            },
            children = products,
        )
    }

    @Composable
    override fun CreateContent() {
        // remember keeps one mapped flow across recompositions, so collection is not restarted
        // each time.
        val draft: Flow<ProductCategoryDraftState<PhotobookConfiguration>> = remember {
            productDraftStorage.getPhotobookConfigurationFlow().map {
                // Every emission, including a null draft, marks loading as finished.
                ProductCategoryDraftState(
                    false,
                    it,
                )
            }
        }
        // Until the first emission, the state is loading with no draft.
        val draftState: ProductCategoryDraftState<PhotobookConfiguration> by draft.collectAsStateWithLifecycle(
            ProductCategoryDraftState(true),
        )

        Content(draftState)
    }

    private fun onProductDraftButtonClicked() {
        // The draft button opens the configurator in DRAFT entry mode.
        val args =
            PhotobookConfiguratorFragmentArgsData(entryType = PhotobookEntryType.DRAFT)
        val direction = PhotobookCategoryFragmentDirections.actionPhotobookCategoryFragmentToPhotobookConfiguratorFragment(
            args,
        )
        navigate(direction)
    }

    /**
     * The entry constants must equal the ids of the parent product's child tiles.
     * REQ_PHOTO_CLUSTER_EDIT_DIALOG is shared by the request and the result check.
     */
    companion object {
        private const val PHOTOBOOK_TEMPLATE_ENTRY = "detail-photobook-design-group"
        private const val PHOTOBOOK_TYPE_ENTRY = "detail-photobook-type"
        private const val PHOTOBOOK_TIME_PERIOD_ENTRY = "detail-photobook-period"
        private const val REQ_PHOTO_CLUSTER_EDIT_DIALOG = 0
    }
}
