/*
 * Dialog that asks for a custom accessory size, with its title and message taken from
 * translations. Its result is built from values that the view model writes to its SavedStateHandle
 * during a successful price lookup.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.feature.customformatdialog.BaseCustomFormatDialog
import de.sellato.myposterapp.core.model.domain.Format

class AccessorySizeDialog : BaseCustomFormatDialog() {
    override val viewModel: AccessorySizeViewModel by viewModels()

    override val message: String get() = translations["accessoryDetail.formatDialogMessage"]

    /**
     * Returns null until calculatePrice has stored a fitting accessory type. Width and height
     * become a Format only for the alu-galerie-aufhaengung request type; for example, a stored 300
     * by 400 with request type poster-hanger gives format null.
     */
    override val result: Result? get() {
        val fittingAccessoryType =
            viewModel.savedStateHandle.get<String>(AccessorySizeViewModel.KEY_FITTING_ACCESSORY_TYPE)
                ?: return null

        val fittingWidth =
            viewModel.savedStateHandle.get<Int>(AccessorySizeViewModel.KEY_FITTING_ACCESSORY_WIDTH)
        val fittingHeight =
            viewModel.savedStateHandle.get<Int>(AccessorySizeViewModel.KEY_FITTING_ACCESSORY_HEIGHT)

        val fittingAluGalleryHanger =
            if (fittingWidth != null && fittingHeight != null && viewModel.navArgs.accessoryType == "alu-galerie-aufhaengung") {
                Format(fittingWidth, fittingHeight)
            } else {
                null
            }

        return Result(
            format = fittingAluGalleryHanger,
            type = fittingAccessoryType,
            requestType = viewModel.navArgs.accessoryType
        )
    }

    override val title: String get() = translations["accessoryDetail.formatDialogTitle"]
}
