/*
 * Builds the body of a photobook type-selection tile: a headline with an optional close button, a
 * description, and then a darker panel with the format choices, optional refinement and paper
 * choices, and the action buttons. None of these composables hold selection state. The chosen
 * format, paper and refinement arrive as parameters, and every user choice leaves through a
 * callback, so the caller must pass the updated values back in before the tile shows them. Start
 * and end padding are resolved for the current layout direction once and reused, so the headline,
 * description and rows line up.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.work.impl.getRemoteConfig

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.surfaceDark
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.components.OutlinedSellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.components.RefinementSelector
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem
import de.sellato.myposterapp.photobook.model.PhotobookPaper
import de.sellato.myposterapp.photobook.model.PhotobookRefinement

/**
 * Lays out one tile from the given item and current selections. Each interaction is forwarded to
 * the matching callback unchanged, and the caller decides what follows.
 */
@Composable
internal fun PhotobookTypeSelectionTileBody(
    modifier: Modifier = Modifier,
    item: PhotobookTypeSelectionItem,
    refinements: List<PhotobookRefinement>,
    formatText: String?,
    paper: PhotobookPaper?,
    refinement: PhotobookRefinement?,
    isTemplateEntry: Boolean,
    contentPadding: PaddingValues,
    showCloseButton: Boolean,
    onClose: () -> Unit,
    onPaperSelected: (PhotobookPaper) -> Unit,
    onFormatSelected: (String) -> Unit,
    onRefinementSelected: (RefinementType) -> Unit,
    onContinue: () -> Unit,
    onSkip: () -> Unit
) {
    // Only the top and bottom of contentPadding are applied here. Each child applies its own
    // horizontal inset, so the format row can receive the start inset as edgePadding instead of
    // being clipped inside it.
    Column(
        modifier = modifier.padding(
            top = contentPadding.calculateTopPadding(),
            bottom = contentPadding.calculateBottomPadding(),

        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        val verticalContentPadding = 16.dp

        val layoutDirection = LocalLayoutDirection.current
        // Resolving against LocalLayoutDirection makes start and end follow the reading direction,
        // so in right-to-left layouts the start value is the right-hand inset.
        val horizontalStartPadding = contentPadding.calculateStartPadding(layoutDirection)
        val horizontalEndPadding = contentPadding.calculateEndPadding(layoutDirection)

        // The end inset is reduced by 1.dp and clamped at zero. For example, 16.dp becomes 15.dp,
        // and 0.dp stays 0.dp instead of going negative, which Compose padding rejects with an
        // exception.
        PhotobookTypeSelectionTileHeadline(
            Modifier.padding(
                start = horizontalStartPadding,
                end = (horizontalEndPadding - 1.dp).coerceAtLeast(0.dp)
            ),
            item,
            showCloseButton,
            onClose
        )

        // The two padding modifiers add up. The description gets the full contentPadding plus
        // 0.5.du on top and 16.dp below, which separates it from the dark panel.
        PhotobookTypeSelectionTileDescription(
            modifier = Modifier
                .padding(contentPadding)
                .padding(top = 0.5.du, bottom = verticalContentPadding),
            item = item
        )

        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.surfaceDark,
                    shape = RectangleShape
                )
                .padding(top = 8.dp, bottom = verticalContentPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            MediumEmphasis {
                Text(
                    text = LocalTranslations.current.get("design.librarySheetSubTitle1Text"),
                    style = MaterialTheme.typography.overline,
                    modifier = Modifier.padding(vertical = 8.dp)
                )
            }

            // The row gets a bare modifier and only the start inset as edgePadding, so it can span
            // the panel while its first entry still lines up with the headline.
            PhotobookTypeSelectionFormatRow(
                modifier = Modifier,
                item = item,
                paper = paper,
                selectedFormat = formatText,
                edgePadding = horizontalStartPadding,
                onItemClick = onFormatSelected
            )

            // The refinement title and selector are only shown when there is at least one
            // refinement, so an empty list leaves no stray heading.
            if (refinements.isNotEmpty()) {
                MediumEmphasis {
                    Text(
                        text = LocalTranslations.current.get("photobook.typeSelection.refinementTitle"),
                        style = MaterialTheme.typography.overline,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }

                PhotobookTypeSelectionRefinementRow(
                    refinements = refinements,
                    selectedRefinement = refinement,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    onSelect = onRefinementSelected
                )
            }

            // Paper choice only appears when the item has more than one variant. With zero or one
            // variant there is nothing to pick, and the row is left out.
            if (item.variants.size > 1) {
                PhotobookTypeSelectionPaperRow(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = contentPadding.calculateStartPadding(layoutDirection),
                            top = 24.dp,
                            end = contentPadding.calculateEndPadding(layoutDirection)
                        ),
                    item = item,
                    paper = paper,
                    onItemClick = onPaperSelected
                )
            }

            // The test tag lets UI tests find the main action no matter what its translated label
            // says.
            SellatoPrimaryButton(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 24.dp,
                        end = 16.dp
                    )
                    .testTag("PRIMARY_CTA_BUTTON"),
                onClick = onContinue
            ) {
                // Template entries show the start label, and every other entry shows the continue
                // label. The click still always goes to onContinue.
                val text =
                    if (isTemplateEntry) LocalTranslations.current.get("photobookTypes.startButton") else
                        LocalTranslations.current.get("photobookTypes.continueButton")
                Text(text = text)
            }

            // The skip button needs both a template entry and the remote boolean flag to be true.
            // The flag is read again on each recomposition of this block.
            if(isTemplateEntry && getRemoteConfig().getBoolean("enable_photobook_imagepicker_skipping")) {
                OutlinedSellatoPrimaryButton(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp
                        ),
                    onClick = onSkip,
                ) {
                    val text = LocalTranslations.current.get("photobookTypes.skipButton")
                    Text(text = text)
                }
            }
        }
    }
}

/**
 * Shows the translated photobook title, which takes the remaining width, followed by an optional
 * close icon.
 */
@Composable
private fun PhotobookTypeSelectionTileHeadline(
    modifier: Modifier,
    item: PhotobookTypeSelectionItem,
    showCloseButton: Boolean,
    onClose: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title is built from the item's printing and cover, with the last two arguments left
        // null. The weight of 1f gives the text all the space not used by the icon, so the icon
        // stays at the end edge.
        CapitalizedText(
            text = LocalTranslations.current.photobook(
                item.printing,
                item.cover,
                null,
                null
            ),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.h5
        )
        if (showCloseButton) {
            IconButton(
                modifier = Modifier.testTag("CLOSE_BUTTON"),
                onClick = onClose
            ) {
                // The content description is null, so accessibility services get no label for this
                // icon.
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}

/**
 * Shows the refinement selector followed by an animated price-increase label for the current
 * selection.
 */
@Composable
private fun PhotobookTypeSelectionRefinementRow(
    refinements: List<PhotobookRefinement>,
    selectedRefinement: PhotobookRefinement?,
    modifier: Modifier,
    onSelect: (RefinementType) -> Unit
) {
    // This is keyed on refinements, so the type list is only mapped again when a different
    // refinements list arrives, not on every recomposition.
    val refinementTypes = remember(refinements) {
        refinements.map { it.type }
    }
    Row(
        modifier = modifier.animateContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When no refinement is selected, RefinementType.OHNE is passed as the selected type.
        RefinementSelector(
            refinementTypes = refinementTypes,
            selectedRefinementType = selectedRefinement?.type ?: RefinementType.OHNE,
            onItemClick = onSelect
        )
        // The price label appears and disappears according to isDisplayed for the selected type,
        // which may be null. The animateContentSize on the row smooths the change in width that
        // results.
        AnimatedVisibility(selectedRefinement?.type.isDisplayed()) {
            MediumEmphasis {
                // With no selected refinement, the price falls back to 0.0 instead of failing on
                // the null.
                Text(
                    text = LocalPriceFormatter.current.formatPriceIncrease(
                        selectedRefinement?.priceCurrent ?: 0.0,
                        false
                    ),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
