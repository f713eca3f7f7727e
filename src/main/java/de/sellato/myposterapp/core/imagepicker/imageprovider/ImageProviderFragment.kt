/*
 * Shows one image provider's photos and albums in a grid inside the parent image picker and turns
 * grid and menu input into actions on selection stores. The provider and limits come from
 * parcelable args, and the store whose state is rendered is looked up in the parent
 * ImagePickerFragment's per-provider map, so this fragment only works as a child of that picker. A
 * lazily built module supplies the adapter, event handler, state consumer and data source. The
 * state consumer renders store state, adapter listeners and menu items dispatch actions or call
 * the event handler, and on resume an uninitialized store triggers the first load.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.impl.getRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.databinding.ImageProviderFragmentBinding
import de.sellato.myposterapp.core.imagepicker.ImagePickerFragment
import de.sellato.myposterapp.core.imagepicker.ImagePickerImageSelectionStore
import de.sellato.myposterapp.core.imagepicker.ImageSelectionAdapter
import de.sellato.myposterapp.core.imagepicker.PagingScrollListener
import de.sellato.myposterapp.core.imageselection.ImageSelectionState
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore.Action
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imagepicker.ImagePickerStore
import de.sellato.myposterapp.core.screen.util.addSelfAsMenuProvider
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import javax.inject.Inject

@AndroidEntryPoint
class ImageProviderFragment : Hilt_ImageProviderFragment<ImageProviderFragmentBinding>(), MenuProvider {

  @Inject
  lateinit var moduleFactory: ImageProviderModuleFactory

  /**
   * Built on first access, which must come after Hilt has injected moduleFactory; reading the
   * lateinit earlier throws.
   */
  private val module: ImageProviderModule by lazy { moduleFactory.create(this) }

  val args: ImageProviderArgs by lazy {
    // Throws IllegalStateException when the fragment has no arguments or no ImageProviderArgs
    // under the class-name key.
    checkNotNull(
      arguments?.let {
        BundleCompat.getParcelable(it, ImageProviderArgs::class.java.name, ImageProviderArgs::class.java)
      }
    )
  }

  override fun createViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ImageProviderFragmentBinding {
    return ImageProviderFragmentBinding.inflate(inflater, container, false)
  }

  private val eventHandler: ImageProviderEventHandler
    get() = module.imageProviderEventHandler

  /**
   * Read once when the fragment is constructed; it gates both the extra bottom padding and
   * everything shown in the options menu.
   */
  private val enableConsistentCtaButtons = getRemoteConfig().getBoolean("enable_consistent_cta_buttons")

  private fun setTranslations() = with(binding) {
    emptyHeadline.setText(translations.get("notice.imageUpload.title"))
    emptyMessage.setText(translations.get("notice.imageUpload.info"))
  }

  private val imageProviderStateConsumer: ImageProviderStateConsumer
    get() = module.imageProviderStateConsumer

  private fun setupRecyclerView() = with(binding) {
    // The column count comes from resources, so it can differ per configuration; the span lookup
    // and the spacing decoration both use this same value.
    val gridColumnCount = resources.getInteger(R.integer.image_grid_columns)

    recyclerView.apply {
      setHasFixedSize(true)

      val gridLayoutManager = GridLayoutManager(requireContext(), gridColumnCount)

      setEnableChangeAnimations()

      // The adapter decides how many of the gridColumnCount columns each position takes, so items
      // in the grid can span different widths.
      gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
          return imagePickerGridAdapter.getSpanSize(position, gridColumnCount)
        }
      }

      layoutManager = gridLayoutManager
      adapter = imagePickerGridAdapter

      // The scroll listener gets the data source's prefetch distance and calls nextPageReached on
      // the event handler to request further pages.
      addOnScrollListener(
        PagingScrollListener(module.dataSource.config.prefetchDistance, eventHandler::nextPageReached)
      )

      val itemSpacing = resources.getDimensionPixelSize(R.dimen.image_grid_item_spacing)
      // The decoration reuses the layout manager's span lookup so that spacing follows the same
      // span sizes as the layout.
      addItemDecoration(
        GridItemSpacingDecoration(
          gridColumnCount,
          itemSpacing,
          true,
          gridLayoutManager.spanSizeLookup,
          setOf(7, 3)
        )
      )

      setEnableChangeAnimations()
      // The compensation padding is set before the nav bar inset padding is applied.
      if (enableConsistentCtaButtons) {
        updatePadding(bottom = context.getDimen(R.dimen.spacer_button_compensation))
      }
      applyNavBarInsetPadding()
    }
  }

  /**
   * True only when the provider type has albums and the picker is not in CollageImage mode.
   */
  val hasAlbums: Boolean
    get() {
      val providerType = args.providerType
      val mode = internalFragment.args.mode
      return providerType.hasAlbums && mode !is ImagePickerMode.CollageImage
    }

  /**
   * requireParentFragment throws when there is no parent, and the cast throws when the parent is
   * not an ImagePickerFragment.
   */
  val internalFragment: ImagePickerFragment get() = requireParentFragment() as ImagePickerFragment

  /**
   * Fails with IllegalStateException if the parent has no store registered for this provider type.
   */
  val store: ImagePickerImageSelectionStore
    get() = internalFragment.imageProviderStores[args.providerType]
      ?: error("Store for ${args.providerType} must exist in the ImagePickerFragment.")

  val imagePickerGridAdapter: ImageSelectionAdapter<ImagePickerImage, ImagePickerAlbum>
    get() = module.imageSelectionAdapter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecyclerView()
    setTranslations()

    binding.selectAllButton.applyNavBarInsetMargin()

    // Subscribing with viewLifecycleOwner ties state rendering to the view's lifetime rather than
    // the fragment's.
    imageProviderStateConsumer.subscribeTo(viewLifecycleOwner, store.state)

    // Only albums found in the event handler store's current album list are acted on.
    // lastImageReached is reset before loading the new album's images, shared albums use their own
    // data source, and AlbumSelected is dispatched before the image request is made.
    imagePickerGridAdapter.albumClickListener = { album ->
      val localStore = eventHandler.store
      localStore.currentState.albums.find { album == it }?.also { selectedAlbum ->
        eventHandler.lastImageReached = false
        val dataSource = if (selectedAlbum.imageProviderType == ImageProviderType.SHARED_ALBUM) {
          eventHandler.sharedAlbumsImageDataSource
        } else {
          eventHandler.dataSource
        }
        localStore.dispatch(Action.AlbumSelected(selectedAlbum))
        eventHandler.getImages(
          dataSource,
          selectedAlbum.id
        ).let(eventHandler::handleImageRequest)
      }
    }

    // A missing entry or quantity 0 counts as selecting, and only then is a tracking event sent;
    // an image with quantity 2 sends no event but still dispatches ImageSelected.
    imagePickerGridAdapter.imageClickListener = { image ->
      val localStore = eventHandler.store
      val currentQuantity = localStore.currentState.selectedImages[image.id]?.quantity ?: 0
      val isSelecting = currentQuantity == 0

      val args = eventHandler.args

      if (isSelecting) {
        when (args.providerType) {
          ImageProviderType.LOCAL ->
            eventHandler.tracking.tools.event("photoLibrary_device", null)
          ImageProviderType.GOOGLE_PHOTOS ->
            eventHandler.tracking.tools.event("photoLibrary_google", null)
          ImageProviderType.SHARED_ALBUM, ImageProviderType.ARTICLE_ORDER, ImageProviderType.CUSTOMER_ACCOUNT ->
            eventHandler.tracking.tools.event("photoLibrary_sharedAlbum", null)
          else -> {}
        }
      }

      if (args.maxNumImages == 1) {
        // With a limit of one image, earlier selections are cleared first, so the new pick
        // replaces them.
        eventHandler.imagePickerFragment.clearSelectedImages()
      }

      localStore.dispatch(Action.ImageSelected(image))
    }

    imagePickerGridAdapter.imageLongClickListener = { image ->
      val localStore = eventHandler.store
      localStore.dispatch(Action.ImageLongClicked(image))
    }
    imagePickerGridAdapter.imageLongClickReleasedListener = {
      val localStore = eventHandler.store
      localStore.dispatch(Action.ImageLongClickReleased())
    }

    imagePickerGridAdapter.albumLongClickListener = { album ->
      eventHandler.selectAllImages(album)
    }

    imagePickerGridAdapter.decrementClickListener = { image ->
      eventHandler.store.dispatch(Action.DecrementButtonClicked(image))
    }
    imagePickerGridAdapter.incrementClickListener = { image ->
      eventHandler.store.dispatch(Action.IncrementButtonClicked(image))
    }
    // Only Google Photos reacts: the account is disconnected and the picker store is told that
    // permission for that provider is now false.
    imagePickerGridAdapter.accountLogoutButtonClickListener = {
      if (eventHandler.args.providerType == ImageProviderType.GOOGLE_PHOTOS) {
        eventHandler.googleLogin.disconnect()
        eventHandler.imagePickerStore.dispatch(
          ImagePickerStore.Action.PermissionChanged(
            ImageProviderType.GOOGLE_PHOTOS,
            false
          )
        )
      }
    }

    // The menu contributions are shown only while the fragment is at least RESUMED.
    addSelfAsMenuProvider(this, Lifecycle.State.RESUMED)
  }

  override fun onDestroyView() {
    // The adapter lives in the module and outlasts the view; detached so it doesn't keep it.
    binding.recyclerView.adapter = null
    super.onDestroyView()
  }

  override fun onPrepareMenu(menu: Menu) {
    // do nothing
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    if (enableConsistentCtaButtons) {
      val state = store.currentState
      val currentAlbum = state.selectedAlbum
      val maxNumImages = args.maxNumImages

      val images = state.images
      // Select all needs an unselected loaded image and a picker-wide total below the limit; with
      // maxNumImages 10, 4 selected passes while 10 selected fails.
      val showSelectAllButton =
        (images.isEmpty() || images.any { !state.selectedImages.contains(it.id) }) &&
          (maxNumImages == null || internalFragment.store.currentState.totalNumSelectedImages < maxNumImages)

      // Remove all applies when any selected image belongs to the current album's directory.
      val showRemoveAllButton = state.selectedImages.any { it.value.directoryId == currentAlbum?.id }
      // The menu stays empty for single-image pickers, for album providers before an album is
      // chosen, and when no images are loaded.
      val show = (maxNumImages == null || maxNumImages > 1) &&
        (currentAlbum != null || !args.providerType.hasAlbums) &&
        state.images.isNotEmpty() && (showSelectAllButton || showRemoveAllButton)

      if (show) {
        // When both buttons qualify, select all is shown instead of remove all.
        if (showSelectAllButton) {
          menuInflater.inflate(R.menu.select_all_photos, menu)
          menu.findItem(R.id.action_select_all)?.title =
            translations["imagePicker.selectImages.selectAll"]
        } else {
          menuInflater.inflate(R.menu.deselect_all_photos, menu)
          menu.findItem(R.id.action_deselect_all)?.title =
            translations["imagePicker.selectImages.selectNone"]
        }
      }
    }
  }

  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    // Returns true only for the two select and deselect items, leaving other items to other
    // handlers.
    return when (menuItem.itemId) {
      R.id.action_select_all -> {
        eventHandler.selectAllButtonClicked()
        true
      }
      R.id.action_deselect_all -> {
        eventHandler.deselectAllButtonClicked()
        true
      }
      else ->
        false
    }
  }

  override fun onMenuClosed(menu: Menu) {
    // do nothing
  }

  override fun onResume() {
    super.onResume()
    // The first load runs only while the store is UNINITIALIZED, so resuming again does not reload
    // the images.
    if (store.currentState.loadingState == ImageSelectionState.LoadingState.UNINITIALIZED) {
      eventHandler.dataSource.onReady(ImageProviderInitialLoader(eventHandler))
    }
  }
}
