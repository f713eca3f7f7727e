/*
 * Resolves the photobox variants that match the product tile's photobox context and starts
 * configuring one of them. startConfigurator picks a concrete photobox and then checks stored
 * drafts inside the view lifecycle scope. Boxed types check the photobox draft and other types the
 * photoprint draft. If a draft exists, showDialog lets the user choose, and its two callbacks
 * re-enter startConfiguratorWithPhotobox with openPhotoboxFragment true or false. Without a draft
 * the flow goes straight there, and startConfiguratorWithPhotobox opens either the photobox screen
 * or the image picker.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photobox

import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragmentArgs
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment
import de.sellato.myposterapp.feature.productinfo.detail.showDraftDialog
import kotlinx.coroutines.launch

internal class PhotoboxDetailCore(
	private val fragment: BaseProductDetailContentFragment,
	private val router: PhotoboxDetailRouter,
	private val initialDataManager: InitialDataManager,
	private val draftStorage: ProductDraftStorage,
) {
	/**
	 * Construction throws IllegalArgumentException when the tile has no photobox context, so this
	 * class only works for photobox tiles.
	 */
	val photoboxContext = requireNotNull(fragment.productTile.photoboxContext) { "Product tile must have a photobox context." }
	val photoboxType = photoboxContext.photoboxType
	val photoboxes = initialDataManager.initialData.products.photoboxes
		.filter { it.type == photoboxType && it.style == photoboxContext.photoboxStyle }
		.toCollection(ArrayList())
	/**
	 * Picks the variant with the smallest productionTime; minBy throws NoSuchElementException if
	 * no photobox matched type and style.
	 */
	val photobox = photoboxes.minBy { it.productionTime }
	val photoboxKey = Translations.photoboxKey(photoboxType, photoboxContext.photoboxDesignType, photobox.style, null)
	/**
	 * Same key as photoboxKey but with the design type left out.
	 */
	val photoboxKeyNoDesign = Translations.photoboxKey(photoboxType, null, photobox.style, null)

	fun startConfigurator(numPhotos: Int?) {
		// With a non-null numPhotos the photo count must also match. first throws when nothing
		// matches, so a count with no match does not fall back to the count-free search below.
		val photobox = numPhotos?.let {
			initialDataManager.initialData.products.photoboxes.first {
				it.type == photoboxType &&
						it.material == photoboxContext.photoboxMaterial &&
						it.formatSets.first().format == photoboxContext.photoboxFormatSets.first().format &&
						it.numPhotos == numPhotos &&
						it.style == photoboxContext.photoboxStyle
			}
		} ?: initialDataManager.initialData.products.photoboxes.first {
			it.type == photoboxType &&
					it.material == photoboxContext.photoboxMaterial &&
					it.formatSets.first().format == photoboxContext.photoboxFormatSets.first().format &&
					it.style == photoboxContext.photoboxStyle
		}
		val entrancePoint = if (photobox.type.boxed) "cta_box" else "cta_abzuege"
		fragment.viewLifecycleOwner.lifecycleScope.launch {
			// A saved draft only triggers the dialog when its kind matches: a photobox draft for
			// boxed types, a photoprint draft otherwise.
			if (photobox.type.boxed && draftStorage.hasSavedPhotoboxConfiguration()) {
				showDialog(photobox, entrancePoint, false)
			} else {
				if (photobox.type.boxed) startConfiguratorWithPhotobox(photobox, false, entrancePoint, false)
				else {
					if (!draftStorage.hasSavedPhotoprintConfiguration()) startConfiguratorWithPhotobox(
						photobox,
						false,
						entrancePoint,
						false
					)
					else showDialog(photobox, entrancePoint, false)
				}
			}
		}
	}

	fun showDialog(photobox: Photobox, entrancePoint: String, topsellerClicked: Boolean) {
		showDraftDialog(
			fragment.requireContext(),
			fragment.translations,
			fragment.tracking,
			{ startConfiguratorWithPhotobox(photobox, true, entrancePoint, topsellerClicked) },
			{ startConfiguratorWithPhotobox(photobox, false, entrancePoint, topsellerClicked) })
	}

	fun startConfiguratorWithPhotobox(
		candidatePhotobox: Photobox,
		openPhotoboxFragment: Boolean,
		entrancePoint: String,
		topsellerClicked: Boolean
	) {
		// Re-resolves by type, material, whole formatSets and style but not photo count, so the
		// first listed variant wins. The picker gets this variant, while the photobox screen gets
		// candidatePhotobox.
		val photobox = fragment.initialDataManager.initialData.products.photoboxes.first {
			it.type == candidatePhotobox.type &&
					it.material == candidatePhotobox.material &&
					it.formatSets == candidatePhotobox.formatSets &&
					it.style == candidatePhotobox.style
		}
		// Boxed or topseller flows use the format's own quantityMax; plain prints use the app-wide
		// photoprint resource limit.
		val maxQuantity = if (topsellerClicked || photobox.type.boxed) photobox.formatSets.first().quantityMax
		else fragment.requireContext().getInt(R.integer.photoprint_quantity_max)
		if (openPhotoboxFragment) {
			val photoboxDesignType = photoboxContext.photoboxDesignType
			router.fragment.productDetailFragment?.navigate(
				R.id.photoboxFragment,
				PhotoboxFragmentArgs(candidatePhotobox, photoboxDesignType).toBundle(),
				defaultNavOptions()
			)
		} else
			fragment.lifecycleScope.launch {
				// Drafts are cleared before navigating, so a fresh configuration replaces any
				// saved one.
				draftStorage.clear()
				val photoboxDesignType = photoboxContext.photoboxDesignType
				val routerFragment = router.fragment
				// If productDetailFragment is null, nothing navigates, but the drafts are already
				// cleared.
				routerFragment.productDetailFragment?.let { productDetailFragment ->
					val mode = ImagePickerMode.Photobox(photobox, photoboxDesignType)
					val colorForProductTile = routerFragment.initialDataManager.initialData
						.getColorForProductTile { it.photoboxContext?.photoboxType == photobox.type }
					val boxed = photobox.type.boxed
					productDetailFragment.navigate(
						NavGraphDirections.actionToImagePickerFragment(
							ImagePickerArgsData(
								mode,
								false,
								maxQuantity,
								colorForProductTile,
								0,
								false,
								boxed,
								selectedImagesKey = null,
								targetId = null,
								areSharedAlbumsHidden = false,
								topsellerClicked = topsellerClicked
							)
						)
					)
				}
			}
		// Runs in both branches right away, without waiting for the launched coroutine.
		fragment.tracking.tools.event("start_box_config", mapOf("entrance_point" to entrancePoint))
	}
}
