/*
 * Hosts the Compose card themes screen in a fragment and connects its callbacks to the view
 * model's saved state and to navigation. Whether the filter selection is open is stored in the
 * view model's savedStateHandle under "KEY_IS_FILTERS_SELECTION_ACTIVE" and read back through
 * isFiltersSelectionActive. While that flag is true, the fragment intercepts back presses and
 * hides the bottom navigation. Tapping a theme item opens the product detail screen with arguments
 * built from the group, the item and the view model's card context.
 */
package de.sellato.myposterapp.feature.card.themes

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.ComposeNavigationFragment
import de.sellato.myposterapp.datatransfer.card.CardProductDetailArgsData
import de.sellato.myposterapp.feature.card.themes.compose.CardThemesScreen
import kotlinx.coroutines.launch

class CardThemesFragment : ComposeNavigationFragment() {
    override val screenName: String
        get() = getString(R.string.screen_card_themes)

    private val viewModel by viewModels<CardThemesViewModel>()

    /**
     * Built on first access from the initial data's colour for the first tile matching
     * isCardCategory, then reused on every recomposition.
     */
    private val color by lazy {
        Color(
            initialDataManager.initialData
                .getColorForProductTile(ProductTile::isCardCategory)
        )
    }

    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // While the filter selection is open, back closes it instead of leaving the screen
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.savedStateHandle["KEY_IS_FILTERS_SELECTION_ACTIVE"] = false
        }
        // Collected in the view lifecycle scope, so it stops with the view. A true value enables
        // the back callback and hides the bottom navigation, and false restores normal back
        // handling.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isFiltersSelectionActive.collect {
                backPressedCallback.isEnabled = it
                navigationContainer?.toggleBottomNavigation(!it)
            }
        }
        // Logged on each view creation with the id of the product tile for
        // viewModel.productTileId.
        tracking.tools.event(
            "view_item_list",
            mapOf("item_list_id" to viewModel.initialDataManager.initialData.getProductTile(viewModel.productTileId).id)
        )
    }

    @Composable
    override fun CreateContent() {
        // Opening the filters first copies the applied filters into "KEY_SELECTED_FILTERS", so the
        // selection starts from what is applied, and only then sets the active flag.
        CardThemesScreen(
            viewModel = viewModel,
            color = color,
            onPopBackStack = { findNavController().navigateUp() },
            onSelectFiltersClick = {
                viewModel.savedStateHandle["KEY_SELECTED_FILTERS"] = viewModel.appliedFilters.value
                viewModel.savedStateHandle["KEY_IS_FILTERS_SELECTION_ACTIVE"] = true
            },
            onThemeGroupClick = ::onThemeGroupClick,
        )
    }

    /**
     * The theme name comes from the group and the other theme fields from the item.
     * isRefinementDisabled is the flow's current value at the moment of the click.
     */
    internal fun onThemeGroupClick(group: CardThemesGroup, item: CardThemesGroupItem) {
        navigate(
            CardThemesFragmentDirections.actionCardThemesFragmentToCardProductDetailFragment(
                CardProductDetailArgsData(
                    themeId = item.themeId,
                    themeName = group.name,
                    occasion = viewModel.cardContext.occasion,
                    category = viewModel.cardContext.category,
                    isRefinementDisabled = viewModel.isRefinementDisabledMutableStateFlow.value,
                    hasSampleCards = viewModel.cardContext.hasSampleCards,
                    previewPath = item.previewPath,
                    defaultImageWithoutTag = item.defaultImageWithoutTag,
                    cardId = item.cardId,
                    defaultRefinementType = item.refinementTypeDefault,
                    isRefinable = item.isRefinable,
                ),
            ),
        )
    }
}
