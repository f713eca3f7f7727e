/*
 * Shows a bottom sheet of card graduations and returns the chosen quantity to the previous screen.
 * The view model's graduation list and selected graduation are collected into the sheet. Item
 * clicks go to the view model, and dismissing the sheet runs onDoneClick, which sets a SUCCESS
 * result and closes the screen. The view model can also close the sheet on its own through finish
 * events, which are collected once the view exists.
 */
package de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.feature.cardgraduations.CardGraduationsBottomSheet
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class CardArticleGraduationSelectionFragment : Hilt_CardArticleGraduationSelectionFragment() {
    private val viewModel: CardArticleGraduationSelectionViewModel by viewModels()

    override val skipCollapsedState: Boolean
        get() = false

    @Composable
    override fun CreateContent() {
        // Both flows are collected only while the lifecycle is at least STARTED, so the sheet
        // redraws whenever the list or the selection changes.
        val graduations by viewModel.graduations.collectAsStateWithLifecycle()
        val selectedGraduation by viewModel.selectedGraduation.collectAsStateWithLifecycle()

        CardGraduationsBottomSheet(
            modifier = Modifier
                .letterboxedWidth()
                .nestedScroll(rememberNestedScrollInteropConnection()),
            graduations = graduations,
            selectedGraduation = selectedGraduation,
            false,
            onDismiss = ::onDoneClick,
            onItemClick = viewModel::onSelectGraduation,
        )
    }

    private fun onDoneClick() {
        // With no selection, no result is set, but the screen still closes, so the caller gets no
        // SUCCESS result for this article.
        viewModel.selectedGraduation.value?.let {
            setResult(
                ResultCode.SUCCESS,
                Result(
                    articleId = viewModel.args.articleId,
                    quantity = it.quantity,
                )
            )
        }
        findNavController().popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val events = viewModel.finishEventHandler.events
        val lifecycleOwner = viewLifecycleOwner
        // Close the sheet whenever the view model signals that it is finished
        lifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and restarts on return, so popBackStack runs only
            // while the view is visible.
            events.flowWithLifecycle(lifecycleOwner.lifecycle).collect {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The returned payload: articleId comes from the view model's arguments and quantity from the
     * selected graduation.
     */
    @Parcelize
    class Result(
        val articleId: String,
        val quantity: Int,
    ) : Parcelable
}
