/*
 * Hosts the card product detail Compose screen and turns the view model's current selection into
 * navigation to the card configurator. Screen callbacks either navigate up or call
 * startConfigurator, which gathers theme, card, graduation and paper type from view model state.
 * onViewCreated installs a back-press callback that is active only while the selection bottom
 * sheet is expanded, then sends a one-time analytics event once prices load.
 */
package de.sellato.myposterapp.feature.card.productdetail

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment
import de.sellato.myposterapp.feature.card.productdetail.compose.CardProductDetailScreen
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CardProductDetailFragment : ComposeNavigationFragment() {

    private val viewModel: CardProductDetailViewModel by viewModels()

    override val screenName: String
        get() = getString(R.string.screen_card_detail)
    override val showBottomNavigation: Boolean
        get() = false

    /**
     * Assigned in onViewCreated before the state collector that toggles it starts.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    @Composable
    override fun CreateContent() {
        CardProductDetailScreen(
            viewModel = viewModel,
            onHomeButtonClick = { findNavController().navigateUp() },
            onSampleCardsButtonClick = { startConfigurator(isSample = true) },
            onStartButtonClick = { startConfigurator(isSample = false) }
        )
    }

    private fun startConfigurator(isSample: Boolean) {
        // A null themesDetail or no theme matching the persisted id leaves this null, which aborts
        // navigation below.
        val themeDetail = viewModel.themesDetail.value?.themes?.firstOrNull {
            it.id == viewModel.persistentState.value.themeId
        }
        val card = viewModel.getSelectedCard()
        // For example, graduations [50 regular, 10 sample] give amount 10 on the sample path;
        // otherwise the user's chosen graduation is used.
        val graduation = if (isSample) viewModel.state.value.graduations.firstOrNull { it.isSample }
        else viewModel.state.value.graduation
        val paperType = viewModel.state.value.paperType

        // Returns silently, so a tap does nothing until all four values are available.
        if (themeDetail == null || card == null || graduation == null || paperType == null) return

        val refinementType = viewModel.state.value.refinement?.type ?: RefinementType.OHNE
        val punchingType = viewModel.state.value.punchingType
        navigate(
            CardProductDetailFragmentDirections.actionCardProductDetailFragmentToCardConfiguratorFragment(
                themeId = themeDetail.id,
                designId = card.designId,
                occasion = themeDetail.occasion,
                category = viewModel.argsData.category,
                cardType = card.type,
                isSample = isSample || viewModel.state.value.isSample,
                amount = graduation.quantity,
                refinementType = refinementType,
                paperType = paperType,
                punching = punchingType
            )
        )
    }

    private fun trackViewItem() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the first state with loaded prices, so exactly one event is sent; if
            // prices never load, nothing is sent and the coroutine ends with the view.
            val state = viewModel.state.filter { it.priceLoadingState == LoadingState.LOADED }.first()

            tracking.tools.event(
                "view_item",
                mapOf(
                    "currency" to initialDataManager.initialData.currency,
                    "value" to state.pricePerItem?.current,
                    "items" to arrayOf(
                        bundleOf(
                            "item_id" to state.card?.cardType,
                            "item_name" to viewModel.argsData.themeName
                        )
                    )
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so it is removed with the view; while enabled, back
        // dismisses the sheet instead of leaving the screen.
        backPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                viewModel.onDismissBottomSheet()
            }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                backPressedCallback.isEnabled = it.isSelectionBottomSheetExpanded
            }
        }

        trackViewItem()
    }
}
