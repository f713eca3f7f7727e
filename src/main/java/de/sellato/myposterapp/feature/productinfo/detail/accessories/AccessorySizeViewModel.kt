/*
 * Supplies the custom-format dialog with size rules and prices for one accessory type read from
 * saved state. navArgs is built first, and the height requirement and size constraints are both
 * derived from it during construction. calculatePrice sends the entered format to the app API. On
 * success it stores the fitting type and size in the SavedStateHandle, where AccessorySizeDialog
 * reads them to build its result, and returns the final price.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.common.util.CustomFormatConstraint
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.feature.customformatdialog.CustomFormatDialogViewModel
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.price.Price
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccessorySizeViewModel(
    val appApiClient: AppApiClient,
    savedStateHandle: SavedStateHandle
) : CustomFormatDialogViewModel(
    savedStateHandle = savedStateHandle
) {

    companion object {
        const val KEY_ACCESSORY_TYPE = "accessoryType"

        const val KEY_FITTING_ACCESSORY_TYPE = "KEY_FITTING_ACCESSORY_TYPE"
        const val KEY_FITTING_ACCESSORY_WIDTH = "KEY_FITTING_ACCESSORY_WIDTH"
        const val KEY_FITTING_ACCESSORY_HEIGHT = "KEY_FITTING_ACCESSORY_HEIGHT"
    }

    /**
     * Mirrors AccessorySizeDialogArgs.fromBundle but reads from the SavedStateHandle, so a missing
     * or null accessoryType throws while the view model is being constructed.
     */
    val navArgs: AccessorySizeDialogArgs = run {
        if (!savedStateHandle.contains(KEY_ACCESSORY_TYPE)) {
            throw IllegalArgumentException("Required argument \"accessoryType\" is missing and does not have an android:defaultValue")
        }
        val accessoryType = savedStateHandle.get<String>(KEY_ACCESSORY_TYPE)
            ?: throw IllegalArgumentException("Argument \"accessoryType\" is marked as non-null but was passed a null value")
        AccessorySizeDialogArgs(accessoryType)
    }

    /**
     * Only poster-hanger leaves height optional, and this flow is fixed at construction.
     */
    override val heightRequired: StateFlow<Boolean> =
        MutableStateFlow(navArgs.accessoryType != "poster-hanger")
            .asStateFlow()

    /**
     * Both this and heightRequired read navArgs, so they must stay declared below it. Any
     * accessory type other than the three listed throws during construction.
     */
    override val formatConstraint = when (navArgs.accessoryType) {
        "aufhaenger-abstandhalter" -> CustomFormatConstraint(minWidth = null, maxWidth = null, minHeight = null, maxHeight = null)
        "alu-galerie-aufhaengung" -> CustomFormatConstraint(minWidth = 150, maxWidth = null, minHeight = 150, maxHeight = null)
        "poster-hanger" -> CustomFormatConstraint(minWidth = 0, maxWidth = 610, minHeight = 0, maxHeight = 610)
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Yields null when no format is entered or the API call fails. Height is sent as null when
     * heightRequired is false, so for poster-hanger only the width is sent.
     */
    override suspend fun calculatePrice() = format.value?.let { format ->
        val sizeResponse = appApiClient.getAccessorySize(
            navArgs.accessoryType,
            format.width,
            format.height.takeIf { heightRequired.value }
        )

        if (sizeResponse is AppApiResult.Success) {
            val payload = sizeResponse.response.requirePayload()

            // A failed call skips these writes, so values from an earlier successful lookup stay
            // in saved state for the dialog's result.
            savedStateHandle[KEY_FITTING_ACCESSORY_TYPE] = payload.fittingAccessoryType
            savedStateHandle[KEY_FITTING_ACCESSORY_WIDTH] = payload.fittingWidth
            savedStateHandle[KEY_FITTING_ACCESSORY_HEIGHT] = payload.fittingHeight

            Price.FinalPrice(payload.price)
        } else {
            null
        }
    }
}
