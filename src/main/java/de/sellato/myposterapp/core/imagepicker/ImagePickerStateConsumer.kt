/*
 * Renders each new ImagePickerState onto the picker fragment's views, comparing it with the
 * previous state to skip work that has not changed. consume drives everything. It first diffs the
 * permission items into the adapter. It then syncs the pager, tab strip, toolbar, continue button,
 * large-image preview, progress overlay and back handling. For non-boxed photoboxes it starts a
 * coroutine price lookup held in photoboxPriceJob, and renderTabs defers per-tab counts until the
 * tab layout has as many tabs as providers.
 */
package de.sellato.myposterapp.core.imagepicker

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.PriceRequestRetryDelay
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.databinding.ImagePickerFragmentBinding
import de.sellato.myposterapp.core.imageselection.ImageSelectionUtil
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.util.animation.ToggleAnimationStyle
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImagePickerStateConsumer(
    val fragment: ImagePickerFragment,
    val args: ImagePickerArgsData,
    val priceInteractor: ImagePickerPriceInteractor,
    val translations: Translations,
    val priceFormatter: PriceFormatter,
    val imageStorage: ImageStorage
) : StateConsumer<ImagePickerState>() {
    /**
     * The running price coroutine; renderPhotoboxPrice cancels it before launching another, so a
     * lookup for an older count is dropped when the selection changes.
     */
    private var photoboxPriceJob: Job? = null

    override fun consume(state: ImagePickerState, lastState: ImagePickerState?) {
        consumePermissions(state, lastState)

        // Only on the first state, and after the pager has been posted through layout, it jumps
        // without animation to the requested provider tab; if that type is absent, indexOf returns
        // -1 and the pager keeps its default page.
        if (lastState == null) (fragment.binding as ImagePickerFragmentBinding).viewPager.postWithLifecycle {
            val initialSelectedImageProviderType = args.initialSelectedImageProviderType
            if (initialSelectedImageProviderType != null) {
                val initialSelectedTabIndex =
                    state.imageProviderTypes.indexOf(initialSelectedImageProviderType)

                if (initialSelectedTabIndex >= 0) {
                    val viewPager = (fragment.binding as ImagePickerFragmentBinding).viewPager
                    viewPager.setCurrentItem(initialSelectedTabIndex, false)
                }
            }
        }

        val selectedImageProviderTypeIndex = (fragment.binding as ImagePickerFragmentBinding).viewPager.currentItem
        // The pager's current page indexes imageProviderTypes directly, so the list must cover
        // every page the pager can be on.
        val selectedImageProviderType = state.imageProviderTypes[selectedImageProviderTypeIndex]
        val isNoAlbumSelected = state.selectedAlbum == null
        val isCollageCreation = args.mode is ImagePickerMode.CollageImage

        (fragment.binding as ImagePickerFragmentBinding).viewPager.isUserInputEnabled = isNoAlbumSelected
        // Tabs appear only at album-list level, outside collage mode, and only when there is more
        // than one provider; swiping pages is likewise locked while an album is open.
        val isTabLayoutVisible = isNoAlbumSelected && !isCollageCreation && state.imageProviderTypes.size > 1

        // The first render sets visibility directly, while later changes animate with a collapse
        // toggle.
        if (lastState == null) {
            (fragment.binding as ImagePickerFragmentBinding).tabLayout.isVisible = isTabLayoutVisible
        } else {
            val tabLayout = (fragment.binding as ImagePickerFragmentBinding).tabLayout
            tabLayout.toggle(isTabLayoutVisible, style = ToggleAnimationStyle.COLLAPSE)
        }

        val mode = args.mode

        // The album title goes into the subtitle except for non-boxed photoboxes, whose subtitle
        // is taken by the price from renderPhotoboxPrice.
        if (mode !is ImagePickerMode.Photobox || mode.photobox.type.boxed) {
            fragment.requireToolbar().subtitle = state.selectedAlbum?.title
        }

        if (!isCollageCreation) (fragment.binding as ImagePickerFragmentBinding).toolbarLogo.setImageResource(
            when (selectedImageProviderType) {
                ImageProviderType.GOOGLE_PHOTOS -> R.drawable.ic_google_photos_white_24dp
                ImageProviderType.LOCAL,
                ImageProviderType.CUSTOMER_ACCOUNT,
                ImageProviderType.SHARED_ALBUM,
                ImageProviderType.ARTICLE_ORDER,
                ImageProviderType.FACEBOOK,
                ImageProviderType.INSTAGRAM -> R.drawable.ic_phone_android_white_24dp
            }
        )

        (fragment.binding as ImagePickerFragmentBinding).toolbarLogo.isVisible = !isNoAlbumSelected

        val totalNumSelectedImages = state.totalNumSelectedImages

        // The title and price are recomputed only on the first state or when the total selection
        // count changed.
        if (lastState == null || totalNumSelectedImages != lastState.totalNumSelectedImages) {
            // With a maximum, zero selected shows the plain upload title; otherwise the
            // placeholders are filled, e.g. 3 selected of 10 turns [currentNumber] into 3 and
            // [maximalNumber] into 10. Without a maximum the title is just the count.
            fragment.requireToolbar().title = args.maxNumImages?.let { maxNumImages ->
                if (totalNumSelectedImages == 0) {
                    translations["configurator.upload.title"]
                } else {
                    translations["configurator.upload.collageImages"]
                        .replace("[currentNumber]", "$totalNumSelectedImages")
                        .replace("[maximalNumber]", "$maxNumImages")
                }
            } ?: totalNumSelectedImages.toString()

            val mode = args.mode
            if (mode is ImagePickerMode.Photobox && !mode.photobox.type.boxed) {
                // The price lookup is skipped entirely when topsellerClicked is set.
                if (!args.topsellerClicked) {
                    renderPhotoboxPrice(mode.photobox, totalNumSelectedImages)
                }
            }
        }

        // While this remote flag is off, the activity menu is invalidated on every state so it is
        // rebuilt.
        if (!Firebase.remoteConfig.getBoolean("enable_consistent_cta_buttons")) {
            fragment.requireActivity().invalidateMenu()
        }

        // Tab badges are refreshed under the same condition as the title, since they only depend
        // on selection counts.
        if (lastState == null || totalNumSelectedImages != lastState.totalNumSelectedImages) {
            renderTabs(state)
        }

        (fragment.binding as ImagePickerFragmentBinding).continueButton.isEnabled =
            state.totalNumSelectedImages >= args.minNumImages

        // The preview is opened or closed only when the large image id differs from the previous
        // state; a null image hides the largeImageContainer if the view exists.
        val largeImage: ImagePickerImage? = state.largeImage
        val imageId = largeImage?.id
        val lastImageId = lastState?.largeImage?.id
        if (imageId != lastImageId) {
            if (largeImage == null) {
                val scrim = fragment.requireViewRoot().findViewById<View>(R.id.largeImageContainer)
                scrim?.toggle(false)
            } else {
                ImageSelectionUtil.showLargeImage(
                    fragment.requireViewRoot(),
                    imageStorage.getImageUrl(largeImage.toModelImage(1)),
                    largeImage.size
                )
            }
        }

        val isProcessingResult = state.isProcessingResult
        fragment.toggleFullscreenOverlayProgressBar(isProcessingResult)

        // The back callback stays enabled while an album is open or a result is being processed,
        // so the fragment handles back instead of the default behaviour.
        fragment.backPressedCallback.isEnabled = state.selectedAlbum != null || isProcessingResult
    }

    private fun consumePermissions(state: ImagePickerState, lastState: ImagePickerState?) {
        val permissions = state.permissions
        val lastPermissions = lastState?.permissions
        // On the first state lastPermissions is null, so the adapter items are built unless
        // permissions is null too.
        if (permissions != lastPermissions) {
            val newItems = ImagePickerFragment.createAdapterItems(permissions)
            ImagePickerAdapterDiffUpdate(fragment.imagePickerAdapter, newItems, fragment.imagePickerAdapter.items).invoke()
        }
    }

    fun renderPhotoboxPrice(
        photobox: Photobox,
        currentNumPhotos: Int?
    ) {
        photoboxPriceJob?.cancel()
        photoboxPriceJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            // A null count falls back to the photobox's own numPhotos.
            val numPhotos = currentNumPhotos ?: photobox.numPhotos
            val numOfPhotos = photobox.type
            val options = photobox.material
            val format = photobox.formatSet.format
            priceInteractor.getPhotoboxPrice(numPhotos, numOfPhotos, options, format).apply {
                getOrNull()?.run {
                    val toolbar = fragment.requireToolbar()

                    // On success the subtitle shows the formatted current price.
                    toolbar.subtitle = priceFormatter.format(null, priceCurrent)
                }
                // Retry after a delay when the price request failed
                onFailure {
                    // After a failure it waits PriceRequestRetryDelay and calls itself with the
                    // same arguments, which replaces the job. This repeats until a request
                    // succeeds or the view lifecycle scope ends.
                    delay(PriceRequestRetryDelay)

                    renderPhotoboxPrice(photobox, currentNumPhotos)
                }
            }
        }
    }

    fun renderTabs(state: ImagePickerState) {
        // Compares the provider count with the laid-out tab count; when they differ, a one-shot
        // layout listener removes itself and re-runs with the same state snapshot. It keeps doing
        // so on each layout pass until the counts match.
        if (state.imageProviderTypes.size != (fragment.binding as ImagePickerFragmentBinding).tabLayout.tabCount) {
            // Tabs are not laid out yet, try again after the next layout pass
            (fragment.binding as ImagePickerFragmentBinding).tabLayout.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
                        view.removeOnLayoutChangeListener(this)
                        renderTabs(state)
                    }
                }
            )
            return
        }

        state.imageProviderTypes.forEachIndexed { index, imageProviderType ->
            val numSelectedImages = state.numSelectedImages[imageProviderType] ?: 0
            val tabView =
                (fragment.binding as ImagePickerFragmentBinding).tabLayout.getTabAt(index)?.customView

            tabView?.findViewById<TextView>(R.id.numSelectedImagesTextView)?.run {
                // The badge shows the per-provider count and is visible only when at least one
                // image from that provider is selected.
                text = numSelectedImages.toString()
                isVisible = numSelectedImages > 0
            }
        }
    }
}
