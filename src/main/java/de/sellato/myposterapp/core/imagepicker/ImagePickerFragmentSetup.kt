/*
 * Sets up an image picker screen and links the picker's own store to the stores of its image
 * provider child fragments. run configures the app bar, tab-linked view pager and continue button,
 * then subscribes the state consumer to the picker store. Each provider store's state is compared
 * with its previous emission, and changes in album, selected count or large image become
 * picker-store actions. After a count change, the picker's new total sets how many images every
 * other provider may still select. run reads binding and viewLifecycleOwner, so the fragment's
 * view must already exist.
 */
package de.sellato.myposterapp.core.imagepicker

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.imagepicker.imageprovider.ImageProviderFragment
import de.sellato.myposterapp.core.imageselection.ImageSelectionState
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.core.ui.view.util.setupWithViewPager
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import kotlinx.coroutines.launch

class ImagePickerFragmentSetup(
	private val fragment: ImagePickerFragment,
	private val eventHandler: ImagePickerEventHandler,
	private val store: ImagePickerStore,
	private val stateConsumer: ImagePickerStateConsumer,
) {

	fun run() {
		setupAppBar()
		setupViewPager()
		setupContinueButton()
		stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
		subscribeToImageProviderStores()
	}

	private fun setupAppBar() {
		fragment.setupAppBarLayout {
			fragment.args.run {
				color?.let { setBackgroundColor(it) }
			}
		}
		(fragment.requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(true)
		fragment.args.mode.run {
			// Only photobox modes whose type is not boxed get an initial price render.
			if (this is ImagePickerMode.Photobox && !photobox.type.boxed) {
				stateConsumer.renderPhotoboxPrice(photobox, null)
			}
		}
	}

	private fun setupContinueButton() {
		fragment.binding.continueButton.run {
			text = fragment.translations["common.forward"]
			setOnClickListener { eventHandler.doneClicked() }
			applyNavBarInsetMargin()
		}

		// The container shows only when the remote config flag is true; without a fetched value,
		// getBoolean returns false.
		fragment.binding.continueButtonContainer.isVisible =
			Firebase.remoteConfig.getBoolean("enable_consistent_cta_buttons")
	}

	private fun setupViewPager() {
		fragment.binding.viewPager.run {
			setAdapterSafe(fragment.imagePickerAdapter)
			// Setting the limit to the number of provider types keeps every provider page
			// attached. Their child fragments and store subscriptions are then not torn down while
			// swiping.
			offscreenPageLimit = fragment.store.currentState.imageProviderTypes.size
		}

		fragment.binding.tabLayout.run {
			// Positions that have no provider type are left without an icon or text.
			setupWithViewPager(
				fragment.binding.viewPager,
				fragment.viewLifecycleOwner,
			) { tab, position ->
				val providerType =
					fragment.store.currentState.imageProviderTypes.getOrNull(position) ?: return@setupWithViewPager

				tab.customView = LayoutInflater.from(tab.view.context)
					.inflate(R.layout.image_picker_tab, tab.view, false)

				tab.setIcon(
					when (providerType) {
						// Every provider except Google Photos shares the phone icon.
						ImageProviderType.LOCAL,
						ImageProviderType.ARTICLE_ORDER,
						ImageProviderType.CUSTOMER_ACCOUNT,
						ImageProviderType.SHARED_ALBUM,
						ImageProviderType.FACEBOOK,
						ImageProviderType.INSTAGRAM,
						-> R.drawable.ic_phone_android_colored_24dp
						ImageProviderType.GOOGLE_PHOTOS -> R.drawable.ic_google_photos_colored_24dp
					},
				)

				// Shown in the custom view's text1 under the icon, so the two tabs read apart.
				tab.setText(
					when (providerType) {
						ImageProviderType.GOOGLE_PHOTOS -> R.string.image_picker_tab_google_photos
						else -> R.string.image_picker_tab_gallery
					},
				)

				// The per-tab selected-count badge starts hidden.
				tab.customView?.findViewById<View>(R.id.numSelectedImagesTextView)?.isVisible = false
			}
			// Tabs are hidden in collage image mode.
			isVisible = fragment.args.mode !is ImagePickerMode.CollageImage
		}
	}

	/**
	 * With no children yet, the attach listener catches providers as they are added. If children
	 * already exist, for example restored ones, they are subscribed to directly and no listener is
	 * registered.
	 */
	private fun subscribeToImageProviderStores() = when {
		fragment.childFragmentManager.fragments.isEmpty() -> fragment.childFragmentManager.addFragmentOnAttachListener { _, childFragment ->
			subscribeToImageProviderFragmentStore(childFragment)
		}
		else -> fragment.childFragmentManager.fragments.forEach(::subscribeToImageProviderFragmentStore)
	}

	private fun subscribeToImageProviderFragmentStore(fragment: Fragment) {
		if (fragment is ImageProviderFragment) {
			// Subscribing waits until the child's view exists, because the collection uses the
			// child's view lifecycle.
			fragment.doOnViewCreated(this.fragment.viewLifecycleOwner) {
				subscribeToImageProviderStore(fragment)
			}
		}
	}

	private fun subscribeToImageProviderStore(fragment: ImageProviderFragment) {
		val type = fragment.args.providerType
		// Previously emitted state, compared against each new one
		var lastState: ImageSelectionState<ImagePickerImage, ImagePickerAlbum>? = null
		val viewLifecycleOwner = fragment.viewLifecycleOwner
		// Collection runs only while the child's view is at least STARTED. lastState is declared
		// outside the coroutine, so comparisons continue across restarts.
		viewLifecycleOwner.lifecycleScope.launch {
			fragment.store.state
				.flowWithLifecycle(viewLifecycleOwner.lifecycle)
				.collect { state ->
					handleImageProviderStateChange(type, state, lastState)
					lastState = state
				}
		}
	}

	private fun handleImageProviderStateChange(
		type: ImageProviderType,
		state: ImageSelectionState<ImagePickerImage, ImagePickerAlbum>,
		previousState: ImageSelectionState<ImagePickerImage, ImagePickerAlbum>?,
	) {
		// On the first emission, an album is forwarded only if one is selected, because a null id
		// matches the null previous state.
		if (state.selectedAlbum?.id != previousState?.selectedAlbum?.id) {
			store.dispatch(ImagePickerStore.Action.SelectedAlbumChanged(state.selectedAlbum))
		}

		// The first emission always reports a count. The value sent sums quantities: two images
		// with quantities 2 and 3 send 5.
		if (previousState == null || state.numSelectedImages != previousState.numSelectedImages) {
			val numSelectedImages = state.selectedImages.values.sumOf { it.quantity }

			fragment.lifecycleScope.launch {
				val newState = store.dispatchSuspend(
					ImagePickerStore.Action.NumSelectedImagesChanged(type, numSelectedImages),
				)
				// With max 10 and a new total of 7, the remainder is 3. With no max it stays null.
				val remainingSelectableImageCount = fragment.args.maxNumImages?.let { it - newState.totalNumSelectedImages }
				// The provider that caused the change is skipped and only the others receive the
				// new remainder.
				fragment.imageProviderStores
					.filter { (groupType, _) -> groupType != type }
					.forEach { (_, store) ->
						store.dispatch(ImageSelectionStore.Action.RemainingSelectableImageCountChanged(remainingSelectableImageCount))
					}
			}
		}

		// The large image is forwarded whenever its id differs from the previous state's.
		if (state.largeImage?.id != previousState?.largeImage?.id) {
			store.dispatch(ImagePickerStore.Action.LargeImageChanged(state.largeImage))
		}
	}
}
