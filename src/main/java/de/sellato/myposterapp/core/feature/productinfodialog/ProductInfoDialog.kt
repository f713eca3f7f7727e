/*
 * Shows a Compose dialog that pages through items held by its view model and can hand the selected
 * index back to the caller. Index and item flow from the view model into ProductInfoDialogContent,
 * and previous and next clicks go back to it. Dismissing only pops the back stack, while
 * confirming sets a SUCCESS result first.
 */
package de.sellato.myposterapp.core.feature.productinfodialog

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.core.screen.BaseComposeDialogFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import kotlinx.parcelize.Parcelize

class ProductInfoDialog : BaseComposeDialogFragment() {
    val viewModel by viewModels<ProductInfoDialogViewModel>()

    @Composable
    override fun CreateContent() {
        // These states are collected only while the fragment lifecycle is at least started.
        val selectedIndex by viewModel.selectedIndex.collectAsStateWithLifecycle()
        val selectedItem by viewModel.selectedItem.collectAsStateWithLifecycle()

        // On confirm, the index is read fresh from the flow, and the result is set before popping
        // so the caller receives it.
        ProductInfoDialogContent(
            selectedIndex = selectedIndex,
            itemCount = viewModel.itemCount,
            selectedItem = selectedItem,
            isImageFullWidth = viewModel.isImageFullWidth,
            isWideImage = viewModel.isWideImage,
            onDismissRequest = { findNavController().popBackStack() },
            onPreviousButtonClick = viewModel::onPreviousButtonClick,
            onNextButtonClick = viewModel::onNextButtonClick,
            onPositiveButtonClick = {
                setResult(
                    ResultCode.SUCCESS,
                    Result(selectedIndex = viewModel.selectedIndex.value),
                )
                findNavController().popBackStack()
            },
        )
    }

    /**
     * Parcelable so the selected index can travel inside the navigation result.
     */
    @Parcelize
    class Result(val selectedIndex: Int) : Parcelable
}
