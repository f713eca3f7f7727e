/*
 * Shows a notifications teaser by filling a SimpleColorBreaker with translated headline, info and
 * button texts, two transparent colors and the caller's click callback.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.feature.productinfo.composition.SimpleColorBreaker

@Composable
fun NotificationsPermissionColorBreaker(modifier: Modifier, onClick: () -> Unit) {
    val translations = LocalTranslations.current
    // The arguments are positional, so the three translation keys and two colors must keep the
    // order SimpleColorBreaker declares.
    SimpleColorBreaker(
            modifier,
            translations.get("productsScreen.notificationsTeaserHeadline"),
            translations.get("productsScreen.notificationsTeaserInfo"),
            translations.get("common.activateNotificationsButton"),
            Color.Transparent,
            Color.Transparent,
            onClick
    )
}
