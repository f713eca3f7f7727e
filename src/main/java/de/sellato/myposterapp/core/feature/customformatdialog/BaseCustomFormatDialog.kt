/*
 * Shows a dialog fragment that collects state from a CustomFormatDialogViewModel and renders it
 * with CustomFormatDialogContent. Subclasses supply the title, the optional message, the view
 * model and the result. User actions come back through one callback. It either writes width and
 * height input into the view model's saved state handle, or leaves through the navigation
 * controller with a SUCCESS result, a CANCEL result, or no result.
 */
package de.sellato.myposterapp.core.feature.customformatdialog

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.screen.BaseComposeDialogFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import kotlinx.parcelize.Parcelize

abstract class BaseCustomFormatDialog : BaseComposeDialogFragment() {
    abstract val title: String
    abstract val message: String?
    abstract val viewModel: CustomFormatDialogViewModel
    /**
     * Read each time the finish action runs, not when the callback is built, so a subclass can
     * derive it from current state.
     */
    abstract val result: Result?

    @Parcelize
    class Result(val format: Format?, val type: String?, val requestType: String?) : Parcelable

    @Composable
    override fun CreateContent() {
        val widthRequired by viewModel.widthRequired.collectAsStateWithLifecycle()
        val heightRequired by viewModel.heightRequired.collectAsStateWithLifecycle()
        val widthInput by viewModel.widthInput.collectAsStateWithLifecycle()
        val heightInput by viewModel.heightInput.collectAsStateWithLifecycle()
        val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
        val price by viewModel.price.collectAsStateWithLifecycle()
        // Unlike the flows above, this one needs the explicit false start value, which shows until
        // it first emits.
        val isInputError by viewModel.isInputError.collectAsStateWithLifecycle(false)

        // Built once, since remember has no keys. The lambdas still see the current viewModel and
        // result because they read those properties when called.
        val callback =
            remember {
                // This first action only closes the dialog and sets no result, unlike the SUCCESS
                // and CANCEL actions below.
                CustomFormatDialogContentCallbackImpl(
                    { findNavController().popBackStack() },
                    {
                        setResult(ResultCode.SUCCESS, result)
                        findNavController().popBackStack()
                    },
                    {
                        setResult(ResultCode.CANCEL, null)
                        findNavController().popBackStack()
                    },
                    { viewModel.savedStateHandle["KEY_WIDTH_INPUT"] = it },
                    { viewModel.savedStateHandle["KEY_HEIGHT_INPUT"] = it },
                )
            }

        CustomFormatDialogContent(
            title = title,
            message = message,
            widthRequired = widthRequired,
            heightRequired = heightRequired,
            widthInput = widthInput,
            heightInput = heightInput,
            formatConstraint = viewModel.formatConstraint,
            isLoading = isLoading,
            price = price,
            isInputError = isInputError,
            callback = callback,
        )
    }
}
