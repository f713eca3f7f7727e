/*
 * Shows the button that applies card filters, labelled with the number of matching themes. Its
 * state follows loadingState: it is hidden on ERROR, shows a progress indicator while LOADING, and
 * is enabled only when LOADED.
 */
package de.sellato.myposterapp.feature.card.themes.compose.filters

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton

@Composable
fun CardFiltersApplyButton(
    modifier: Modifier,
    loadingState: LoadingState,
    filteredThemesCount: Int,
    onClick: () -> Unit
) {
    AnimatedVisibility(visible = loadingState != LoadingState.ERROR, modifier = modifier) {
        SellatoPrimaryButton(
            showIndefiniteProgressIndicator = loadingState == LoadingState.LOADING,
            enabled = loadingState == LoadingState.LOADED,
            onClick = onClick,
        ) {
            Text(
                LocalTranslations.current["filter.showSelection"].replace(
                    "[ANZAHL]",
                    "$filteredThemesCount"
                )
            )
        }
    }
}
