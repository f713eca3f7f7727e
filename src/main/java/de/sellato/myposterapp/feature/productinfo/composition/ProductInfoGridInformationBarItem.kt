/*
 * Adds one information bar to a lazy list as a single item, keyed by the bar's hash code and drawn
 * by this package's InformationBar composable. Status-bar padding is added only when the caller
 * asks for it, and null click callbacks become empty lambdas.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.model.domain.InformationBar

@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.informationBar(
    informationBar: InformationBar,
    shouldHandleWindowInsets: Boolean,
    onClick: (() -> Unit)?,
    onDismissClick: (() -> Unit)?
) {
    item(key = informationBar.hashCode(), contentType = { InformationBar::class.java }) {
        // The name is fully qualified because InformationBar here also names the imported domain
        // model type.
        de.sellato.myposterapp.feature.productinfo.composition.InformationBar(
            informationBar = informationBar,
            modifier = (if (shouldHandleWindowInsets) Modifier.statusBarsPadding() else Modifier).animateItemPlacement(),
            onClick = onClick ?: {},
            onDismissClick = onDismissClick ?: {}
        )
    }
}
