/*
 * Shows a Compose screen for choosing a photobook type, backed by PhotobookTypeSelectionStore,
 * which holds the selected type, the refinement type, the loaded photobook data and the navigation
 * args. Clicking an item records the selection in the store and sends a view_item tracking event.
 * The two start buttons read the store's current state and navigate to the image picker, the
 * configurator or the template overview, depending on whether a template id arrived in the args.
 * Store events are collected while the view is at least started, and a loading-error event shows a
 * dialog that finishes the screen.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.util.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.feature.photobook.entry.typeselection.compose.PhotobookTypeSelectionScreen
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.util.getPhotobookMaxStartImages
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PhotobookTypeSelectionFragment : Hilt_PhotobookTypeSelectionFragment() {

    private val args: PhotobookTypeSelectionFragmentArgs by navArgs()
    private val store: PhotobookTypeSelectionStore by viewModels()
    /**
     * Lazy, so initialDataManager is first read on use rather than at construction; the same
     * colour goes to the screen and, as ARGB, to the image picker args.
     */
    private val color by lazy { Color(initialDataManager.initialData.getColorForProductTile { it.isPhotobookCategory() }) }

    @Composable
    override fun CreateContent() {
        val navController = findNavController()

        PhotobookTypeSelectionScreen(
            store = store,
            color = color,
            onHomeButtonClick = { navController.navigateUp() },
            onItemClick = { photobookType ->
                store.onSelectItem(photobookType)
                trackViewItem(photobookType)
            },
            onItemStartButtonClick = { onStartButtonClick() },
            onItemStartWithoutImagesButtonClick = { onStartWithoutImagesButtonClick() },
        )
    }

    override val screenName: String
        get() = getString(R.string.screen_photobook_booktype)

    override val showBottomNavigation: Boolean
        get() = false

    override fun onStart() {
        super.onStart()
        // Missing args data counts the same as a missing template id, so both are tracked as a
        // TYPE entry; only a present id yields TEMPLATE.
        val entryType = if (args.data?.selectedTemplateId == null) PhotobookEntryType.TYPE else PhotobookEntryType.TEMPLATE
        tracking.tools.userFlow(screenName, entryType.trackingName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val events = store.events
        val lifecycleOwner = viewLifecycleOwner
        // The scope belongs to the view lifecycle, so collection ends with the view, and
        // flowWithLifecycle stops collecting when the lifecycle falls below STARTED and resumes
        // when it is started again.
        lifecycleOwner.lifecycleScope.launch {
            events.flowWithLifecycle(lifecycleOwner.lifecycle).collect { event ->
                handleEvent(event)
            }
        }

        tracking.tools.event("view_item_list", mapOf("item_list_id" to "detail-photobook-type"))
    }

    private fun handleEvent(event: PhotobookTypeSelectionStore.Event) {
        when (event) {
            PhotobookTypeSelectionStore.Event.PhotobookDataLoadingError -> showPhotobookDataLoadingErrorDialog(this, finishScreen = true)
        }
    }

    private fun onStartWithoutImagesButtonClick() {
        // Each of these three guards silently ignores the click, so this button only acts once
        // data is loaded, a type is selected and the args carried a template id.
        val photobookData = store.photobookData ?: return
        val selectedPhotobookType = store.currentState.selectedPhotobook ?: return
        val selectedTemplateId = store.argsData?.selectedTemplateId ?: return
        // first throws if no template has the selected type's orientation.
        val optimalTemplateInfo = photobookData.templateInfos.first { t -> t.orientation == selectedPhotobookType.orientation }
        val selectedTemplateInfo = photobookData.templateInfos.firstOrNull { t -> t.id == selectedTemplateId } ?: optimalTemplateInfo
        // The requested template is kept if its orientation matches; otherwise its sibling for
        // that orientation is used, and failing that the first matching template. For example, a
        // landscape template with a portrait book uses siblingIds[portrait], or the first portrait
        // template if there is no such entry.
        val selectedTemplateInfoId = when {
            selectedTemplateInfo.orientation == selectedPhotobookType.orientation -> selectedTemplateInfo.id
            else -> selectedTemplateInfo.siblingIds[selectedPhotobookType.orientation] ?: optimalTemplateInfo.id
        }
        val fragmentArgs = PhotobookConfiguratorFragmentArgsData(
            photobookId = selectedPhotobookType.id,
            templateId = selectedTemplateInfoId,
            pageCount = selectedPhotobookType.pageCountMin,
            refinementType = store.currentState.selectedRefinementType,
            entryType = PhotobookEntryType.TEMPLATE,
        )
        navigate(PhotobookTypeSelectionFragmentDirections.actionPhotobookTypeSelectionFragmentToPhotobookConfiguratorFragment(fragmentArgs))
    }

    private fun onStartButtonClick() {
        val photobookData = store.photobookData ?: return
        val selectedPhotobookType = store.currentState.selectedPhotobook ?: return
        val selectedTemplateId = store.argsData?.selectedTemplateId

        // With a template id from args, the user goes straight to picking images; without one, the
        // user chooses a template in the overview first.
        if (selectedTemplateId != null) {
            val optimalTemplateInfo = photobookData.templateInfos.first { t -> t.orientation == selectedPhotobookType.orientation }
            val selectedTemplateInfo = photobookData.templateInfos.firstOrNull { t -> t.id == selectedTemplateId } ?: optimalTemplateInfo
            // Shadows the outer id with the orientation-resolved one, using the same rule as
            // onStartWithoutImagesButtonClick.
            val selectedTemplateId = when {
                selectedTemplateInfo.orientation == selectedPhotobookType.orientation -> selectedTemplateInfo.id
                else -> selectedTemplateInfo.siblingIds[selectedPhotobookType.orientation] ?: optimalTemplateInfo.id
            }

            val imagePickerMode = ImagePickerMode.Photobook(
                photobookId = selectedPhotobookType.id,
                templateId = selectedTemplateId,
                refinementType = store.currentState.selectedRefinementType ?: RefinementType.OHNE,
                entryType = PhotobookEntryType.TEMPLATE,
            )
            val navDirections = NavGraphDirections.actionToImagePickerFragment(
                ImagePickerArgsData(
                    mode = imagePickerMode,
                    returnResult = false,
                    maxNumImages = getPhotobookMaxStartImages(requireContext(), selectedPhotobookType),
                    color = color.toArgb(),
                )
            )
            navigate(navDirections)
        } else {
            // selectedPhotobook was checked non-null above, so this orientation is set despite its
            // nullable type.
            val selectedOrientation = store.currentState.selectedPhotobook?.orientation
            val selectedRefinementType = store.currentState.selectedRefinementType
            val selectedPhotobookId = selectedPhotobookType.id
            val directions = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
                data = PhotobookTemplateOverviewFragmentArgsData(
                    selectedOrientation,
                    null,
                    selectedPhotobookId,
                    selectedRefinementType,
                    false,
                )
            )
            navigate(directions)
        }
        // click on action button
        tracking.tools.event(
            name = "app08Test_actionButton",
            params = null
        )
    }

    private fun trackViewItem(item: PhotobookTypeSelectionItem) {
        // Sends the item's price with the app's currency, and a single-element array of Bundles
        // holding the item id.
        tracking.tools.event(
            "view_item",
            mapOf(
                "currency" to initialDataManager.initialData.currency,
                "value" to item.price,
                "items" to arrayOf(bundleOf("item_id" to item.id))
            )
        )
    }
}
