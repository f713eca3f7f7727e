/*
 * Shows the sample cards badge as an outlined info icon followed by its translated label. The
 * public wrapper sets the content alpha to high and then draws the private content inside that
 * setting.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du

/**
 * This lambda has no RowScope receiver. The wrapper's CompositionLocalProvider adds no layout of
 * its own, so the icon and text are placed by whatever row calls the wrapper.
 */
private val sampleCardsBadgeContent: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
    Text(text =
        LocalTranslations.current.get("productsScreen.samplecardsLabel"),
        modifier = Modifier.padding(start = 0.5.du))
}

// Content of the sample cards badge, drawn with full content alpha.
val sampleCardsBadgeWrapper: @Composable RowScope.() -> Unit = {
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = sampleCardsBadgeContent)
}
