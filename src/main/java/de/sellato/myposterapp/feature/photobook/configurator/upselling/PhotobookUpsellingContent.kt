/*
 * Builds the scrollable body of the photobook upselling sheet: a drag handle, a title, a cover
 * preview, the refinement selector, an optional accessory recommendation and a continue button.
 * Data flows one way. The state is passed down and read, and every user action leaves through a
 * callback, so the screen changes only when the caller supplies a new state. The continue button
 * reads the same state to choose its style.
 */
package de.sellato.myposterapp.feature.photobook.configurator.upselling

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.BottomSheetHandle
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.components.OutlinedSellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.du

/**
 * Holds no state of its own apart from the scroll position. For example, with the accessory
 * unchecked, tapping its row calls onAccessoryCheckedChange(true), and the row shows as checked
 * only after the caller passes back a state with accessoryRecommendationChecked set.
 */
@Composable
fun PhotobookUpsellingContent(
    state: PhotobookUpsellingState,
    onRefinementSelected: (RefinementType) -> Unit,
    onAccessoryCheckedChange: (newAccessoryChecked: Boolean) -> Unit,
    onContinueClick: () -> Unit,
) {
    val translations = LocalTranslations.current

    // The nested scroll interop connection comes before verticalScroll. This lets this Compose
    // scroll work with a View-based nested scrolling parent, so dragging the content and dragging
    // the sheet do not fight.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .verticalScroll(rememberScrollState())
    ) {
        BottomSheetHandle(modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally))

        Text(
            text = translations["photobook.upselling.title"],
            style = MaterialTheme.typography.h2,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally)
        )

        // The maximum height of 320dp keeps a tall cover preview from pushing the options below
        // the first screen.
        PhotobookUpsellingCoverPreview(
            configuration = state.configuration,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 320.dp)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
        )

        Text(
            text = translations["photobook.upselling.refinement"],
            style = MaterialTheme.typography.body2,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        PhotobookUpsellingRefinementSelector(
            state = state,
            onSelectRefinement = onRefinementSelected,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        )

        // The accessory heading and row appear only when a recommendation exists. A null
        // recommendation removes the whole section, not just the row.
        if (state.accessoryRecommendation != null) {
            Text(
                text = translations["photobook.upselling.accessory"],
                style = MaterialTheme.typography.body2,
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp)
            )

            // Order matters in this modifier chain. The top padding sits outside clickable, so
            // that 8dp strip does not respond to taps. The side padding sits inside, so it is part
            // of the tap area. A tap passes the inverse of the current checked flag.
            PhotobookUpsellingAccessoryRecommendation(
                accessoryRecommendation = state.accessoryRecommendation,
                checked = state.accessoryRecommendationChecked,
                onCheckedChange = onAccessoryCheckedChange,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable { onAccessoryCheckedChange(!state.accessoryRecommendationChecked) }
                    .padding(start = 16.dp, end = 0.5.du)
            )
        }

        PhotobookUpsellingContinueButton(
            state = state,
            onClick = onContinueClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
        )
    }
}

/**
 * Takes the whole state only to decide between the filled and outlined style. The label and the
 * click action are the same in both branches.
 */
@Composable
fun PhotobookUpsellingContinueButton(
    state: PhotobookUpsellingState,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // A refinement counts as an upgrade only when isDisplayed returns true for its type. A
    // selected refinement for which isDisplayed returns false leaves the button outlined.
    val withRefinement = state.selectedRefinement.type.isDisplayed()
    val withAccessory = state.accessoryRecommendationChecked
    // A filled button once an upgrade is chosen, an outlined one otherwise
    if (withRefinement || withAccessory) {
        SellatoPrimaryButton(onClick = onClick, modifier = modifier) {
            Text(text = LocalTranslations.current["photobook.nextStep"])
        }
    } else {
        // Continuing without any upgrade is still allowed. Only the button's emphasis changes, not
        // what it does.
        OutlinedSellatoPrimaryButton(onClick = onClick, modifier = modifier) {
            Text(text = LocalTranslations.current["photobook.nextStep"])
        }
    }
}
