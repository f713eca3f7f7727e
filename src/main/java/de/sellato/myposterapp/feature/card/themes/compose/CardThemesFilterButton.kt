/*
 * Shows the floating filter button, which scales in once appliedFiltersLoadingState is LOADED and
 * scales out for any other state. The button is raised above the bottom navigation by padding
 * equal to the inset, and a click is forwarded to onFilterButtonClick.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.ui.compose.toDp

internal class CardThemesFilterButton(
    val appliedFiltersLoadingState: LoadingState,
    val bottomNavigationInset: State<Int>,
    val onFilterButtonClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The inset State is read here, so a change to it recomposes the button and moves it. Its
        // Int value is turned into dp with toDp before it is used as bottom padding. The exit
        // scale uses a spring with Spring.StiffnessMediumLow.
        AnimatedVisibility(
            appliedFiltersLoadingState == LoadingState.LOADED,
            modifier = Modifier.padding(bottom = bottomNavigationInset.value.toDp()),
            enter = scaleIn(),
            exit = scaleOut(animationSpec = spring(stiffness = Spring.StiffnessMediumLow)),
        ) {
            FloatingActionButton(
                onClick = onFilterButtonClick,
                modifier = Modifier.testTag("FLOATING_ACTION_BUTTON"),
            ) {
                ComposableSingletonsCardThemesContent.filterButtonIcon()
            }
        }
    }
}
