/*
 * Decides where a shop selection leads: straight into a product editor when a saved draft exists,
 * or into the image picker first when none does. Both methods launch in the fragment's
 * lifecycleScope, so each draft lookup runs as a coroutine that is cancelled with the fragment's
 * lifecycle, and navigation happens only after the lookup returns. Configurator choices are passed
 * as preselection arguments in either case. Photobox flows choose between the photoprint and
 * photobox drafts by the type's boxed flag.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import androidx.lifecycle.lifecycleScope

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.datatransfer.ConfiguratorArgs
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragmentArgs
import de.sellato.myposterapp.order.model.PhotoboxProduct

import kotlinx.coroutines.launch

class ShopRouter(
    private val fragment: ShopFragment,
    private val draftStorage: ProductDraftStorage,
) {

    // Opens the configurator directly when a configuration is saved, otherwise the image picker first
    fun configurator(
        material: Material,
        format: Format,
        frameType: FrameType? = null,
        mat: Mat? = null,
        matSize: Int? = null
    ) {
        // The draft check runs inside the coroutine, so this method returns before any navigation
        // happens, and callers should not assume the screen has already changed.
        fragment.lifecycleScope.launch {
            val hasSavedConfiguration = draftStorage.hasSavedProductConfiguration()

            val materialType = material.type
            val formatType = format.type
            val frameTypeName = frameType?.type
            val matType = mat?.type
            // A missing mat size is sent as 0, so both branches pass the same number; for example,
            // null becomes 0 and 3 stays 3.
            val matSizeValue = matSize ?: 0

            // With a saved configuration, the configurator opens directly with these preselections
            // and no new image is chosen.
            if (hasSavedConfiguration) {
                fragment.navigate(
                    R.id.configuratorFragment,
                    ConfiguratorFragmentArgs(
                        preSelectedMaterialType = materialType,
                        preSelectedFormatType = formatType,
                        preSelectedFrameTypeType = frameTypeName,
                        preSelectedMatType = matType,
                        preSelectedMatSize = matSizeValue,
                    ).toBundle(),
                    defaultNavOptions()
                )
            } else {
                // Without a saved configuration, the same preselections are packed into
                // ConfiguratorArgs and carried through the image picker, which opens in
                // Configurator mode.
                val configuratorArgs = ConfiguratorArgs(
                    preSelectedMaterialType = materialType,
                    preSelectedFormatType = formatType,
                    preSelectedFrameTypeType = frameTypeName,
                    preSelectedMatSize = matSizeValue,
                    preSelectedMatType = matType,
                )

                val imagePickerMode = ImagePickerMode.Configurator(configuratorArgs)
                // The picker's color is taken from the product tile that matches the material
                // category.
                val color = fragment.initialDataManager
                    .initialData
                    .getColorForProductTile { it.isMaterialCategory() }

                // The slot that the photobox flow fills with quantityMax receives 1 here.
                val nav = NavGraphDirections.actionToImagePickerFragment(
                    ImagePickerArgsData(
                        imagePickerMode,
                        false,
                        1,
                        color,
                    ))

                fragment.navigate(nav)
            }
        }
    }

    // Opens the saved photobox/photoprint configuration, or the image picker when none is saved
    fun photobox(photobox: Photobox, designType: String?) {
        fragment.lifecycleScope.launch {
            // Non-boxed types read the photoprint draft and boxed types read the photobox draft,
            // so the two product kinds keep separate saved configurations.
            val savedPhotobox: PhotoboxProduct? = if (!photobox.type.boxed) {
                draftStorage.getPhotoprintProductConfiguration()
            } else {
                draftStorage.getPhotoboxProductConfiguration()
            }

            // With no draft, photos must be picked first, and designType travels along inside the
            // picker mode.
            if (savedPhotobox == null) {
                val imagePickerMode = ImagePickerMode.Photobox(photobox, designType)
                val color = fragment.initialDataManager
                    .initialData
                    .getColorForProductTile { productTile ->
                        if (photobox.type.boxed) productTile.isPhotoboxCategory()
                        else productTile.isPhotoprintCategory()
                    }

                // first() throws if formatSets is empty, so the photobox must have at least one
                // format set here; that set's quantityMax is passed as the picker's quantity
                // argument.
                val quantityMax = photobox.formatSets.first().quantityMax

                val nav = NavGraphDirections.actionToImagePickerFragment(
                    ImagePickerArgsData(
                        imagePickerMode,
                        false,
                        quantityMax,
                        color,
                    )
                )

                fragment.navigate(nav)
            } else {
                // The saved draft only serves as a presence check; the photobox screen receives
                // the photobox and designType, not the draft itself.
                fragment.navigate(
                    R.id.photoboxFragment,
                    PhotoboxFragmentArgs(photobox, designType).toBundle(),
                    defaultNavOptions()
                )
            }
        }
    }
}
