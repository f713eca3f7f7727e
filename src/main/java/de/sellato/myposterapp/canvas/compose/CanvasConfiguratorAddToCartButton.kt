/*
 * Shows a primary button whose enabled flag, progress indicator and label are all read from the
 * add-to-cart state, passing clicks straight to the caller.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton

@Composable
fun CanvasConfiguratorAddToCartButton(
    state: CanvasAddToCartButtonStateImpl,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    SellatoPrimaryButton(
        onClick = onClick,
        modifier = modifier,
        enabled = state.enabled,
        showIndefiniteProgressIndicator = state.showIndefiniteProgressIndicator
    ) {
        // A null translation key gives an empty label instead of null text.
        Text(
            text = state.textTranslationKey?.let { LocalTranslations.current[it] }.orEmpty()
        )
    }
}
