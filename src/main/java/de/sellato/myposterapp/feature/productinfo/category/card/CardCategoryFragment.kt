/*
 * Shows a card category screen: a list of product tiles, which can be headed by a saved card
 * draft. Tapping a tile that has children opens this screen again for that tile. Tapping a tile
 * without children logs a tracking event chosen by its occasion and opens the card themes screen.
 * Only on the top card category is the draft read from ProductDraftStorage's card configuration
 * flow; elsewhere a fixed state with no draft is used. CreateContent collects that state with
 * lifecycle awareness and passes it to Content, which builds the draft banner and the tile list.
 */
package de.sellato.myposterapp.feature.productinfo.category.card

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.domain.CardTileContext
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.ui.compose.LocalImageStorage
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryDraftState
import de.sellato.myposterapp.feature.productinfo.category.BaseProductCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.composition.CanvasProductDraftColorBreaker
import de.sellato.myposterapp.feature.productinfo.composition.colorBreakerGridWidth
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import javax.inject.Inject

@AndroidEntryPoint
class CardCategoryFragment :
    Hilt_CardCategoryFragment() {
    // region Properties
    private val args: CardCategoryFragmentArgs by navArgs()

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    /**
     * The screen name shows whether this is the top card listing or a nested category, using the
     * same isTopCardCategory check that decides whether a draft is loaded.
     */
    override val screenName get() = if (parentStartScreenProduct.isTopCardCategory()) getString(R.string.screen_card_listing) else getString(R.string.screen_card_category)

    override val color: Int by lazy {
        // Computed once on first access, from the tile that passes isTopCardCategory, so nested
        // categories use the same color as the top one.
        initialDataManager.initialData.getColorForProductTile { it.isTopCardCategory() }
    }

    /**
     * A tile is this screen's tile when its id equals the navigation argument tileId.
     */
    override fun productTileSelector(productTile: ProductTile) = productTile.id == args.tileId
    // endregion

    // region Interaction
    override fun onItemBadgeClick(productTile: ProductTile) {
        // A missing card context or a missing image path both become an empty string, so the
        // sample dialog always gets a non-null argument.
        val icon = productTile.getCardContext()?.sampleCardImagePath.orEmpty()
        navigate(NavGraphDirections.actionToSampleCardsInfoDialog(icon))
    }

    override fun onItemClick(productTile: ProductTile) {
        // A null or empty children list both count as a leaf tile.
        if (!productTile.children.isNullOrEmpty()) {
            navigate(
                NavGraphDirections.actionToCardCategoryFragment(
                    productTile.id
                )
            )
        } else {
            val occasion = productTile.getCardContext()?.occasion
            // Exact string match; a null occasion or any other value counts as a design card.
            if (occasion == "blankodesign") {
                tracking.tools.event("card_blancodesign", null)
            } else {
                tracking.tools.event("card_designs", null)
            }

            navigate(
                CardCategoryFragmentDirections.actionCardCategoryFragmentToCardThemesFragment(
                    productTile.id
                )
            )
        }
    }

    fun onProductDraftButtonClicked() {
        // Only useDraft = true links this navigation to the saved draft; the other arguments are
        // fixed values.
        navigate(
            CardCategoryFragmentDirections.actionCardCategoryFragmentToCardConfiguratorFragment(
                0L,
                0L,
                null,
                null,
                "",
                false,
                50,
                punching = PunchingType.OHNE,
                useDraft = true,
            )
        )
    }
    // endregion

    // region UI
    @Composable
    override fun CreateContent() {
        // remember keeps one flow instance across recompositions, so collection does not restart
        // on every recomposition.
        val draftStateFlow = remember {
            if (parentStartScreenProduct.isTopCardCategory()) {
                // Each stored configuration, or null, becomes a state with isLoading false.
                productDraftStorage.getCardConfigurationFlow().map {
                    ProductCategoryDraftState(isLoading = false, draft = it)
                }
            } else {
                flowOf(
                    ProductCategoryDraftState<CardConfiguration>(
                        isLoading = false,
                        draft = null
                    )
                )
            }
        }
        // Until the first emission the state is a default ProductCategoryDraftState; if that
        // default reports loading, the tile list stays empty.
        val state by draftStateFlow.collectAsStateWithLifecycle(ProductCategoryDraftState())

        Content(state)
    }

    @Composable
    fun Content(
        draftState: ProductCategoryDraftState<CardConfiguration>,
    ) {
        val draftConfiguration = draftState.draft
        // With no draft this stays null, so SimpleProductCategoryScreen gets no color breaker and
        // shows no banner.
        val draftContent: (@Composable BoxScope.() -> Unit)? = draftConfiguration?.let {
            {
                // The thumbnail is looked up in LocalImageStorage by the configuration id turned
                // into a string.
                CanvasProductDraftColorBreaker(
                    modifier = colorBreakerGridWidth(),
                    thumbnail = draftConfiguration.configuration.id.toString()
                        .let { LocalImageStorage.current.getThumbnail(it) },
                    timestamp = draftConfiguration.timestamp,
                    shouldRenderThumbnailElevation = false,
                    textPadding = PaddingValues(start = 16.dp, top = 0.5.du),
                    onButtonClick = { onProductDraftButtonClicked() },
                    headline = {
                        Text(translations["calendarDraft.headline"])
                    },
                    productTitle = {
                        Text(draftConfiguration.configuration.name)
                    },
                    productDescription = {
                        Text(translations["card.cardType.${draftConfiguration.configuration.product.cardType}"])
                    },
                    buttonContent = {
                        Text(translations["calendarDraft.editButton"])
                    },
                )
            }
        }

        // While loading, no tiles are shown, so the list and the draft banner appear together and
        // the list is not laid out twice.
        val tiles =
            if (draftState.isLoading) emptyList() else parentStartScreenProduct.children.orEmpty()
        SimpleProductCategoryScreen(
            colorBreaker = draftContent,
            children = tiles,
        )
    }
    // endregion
}
